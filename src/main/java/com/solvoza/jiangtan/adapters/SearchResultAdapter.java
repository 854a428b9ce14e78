/*
 * Shows search results that can mix tracks and albums, each row with a thumbnail, a title and a
 * labelled value. The row's type decides the rest: a Track shows its duration and puts its play
 * count in the size area, while an Album shows its program count and hides the size area. Rows are
 * recycled through a holder kept in each row's tag, so each branch sets every view it shows.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;

public final class SearchResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller-supplied list is kept by reference; null gives zero rows.
     */
    private ArrayList<Program> programs;

    public SearchResultAdapter(Context context, ArrayList<Program> programs) {
        this.context = context;
        this.programs = programs;
    }

    @Override
    public final int getCount() {
        return programs == null ? 0 : programs.size();
    }

    @Override
    public final Object getItem(int i) {
        return getProgramAt(i);
    }

    private Program getProgramAt(int i) {
        return programs == null ? null : programs.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position serves as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final SearchResultViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_result, null);
            viewHolder = new SearchResultViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.search_result_image);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.search_result_size);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.search_result_time);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.search_result_title);
            viewHolder.timeLabelView = (TextView) convertView.findViewById(R.id.search_result_time_label);
            viewHolder.sizeLayout = convertView.findViewById(R.id.search_result_size_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchResultViewHolder) convertView.getTag();
        }

        final Program program = getProgramAt(position);
        if (program != null) {
            String image_url = program.getImageUrl();
            // A blank URL skips the loader, so the image left by a reused row is cleared.
            if (!FormatUtils.isBlank(image_url)) {
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                ImageLoader.displayImage(image_url, viewHolder.imageView, ImageOptions.getThumbOptions());
            } else {
                viewHolder.imageView.setImageDrawable(null);
            }
            viewHolder.titleView.setText(program.getTitle());

            // For a Track, the label gets the track text, the value gets the duration string, and
            // the size area shows the play count formatted by FormatUtils.formatCountWan; it is
            // made visible again in case the reused row last showed an album.
            if (program instanceof Track) {
                Track track = (Track) program;

                viewHolder.timeLabelView.setText("时长");
                viewHolder.timeView.setText(track.getDuration());
                viewHolder.sizeView.setText(FormatUtils.formatCountWan(track.getPlayCount()));
                viewHolder.sizeLayout.setVisibility(View.VISIBLE);
            }
            // For an Album, the value is its program count, so an album with 12 programs shows
            // "12"; the size area is hidden and its text cleared.
            if (program instanceof Album) {
                Album album = (Album) program;
                viewHolder.timeLabelView.setText("节目数量");
                viewHolder.timeView.setText(String.valueOf(album.getCount()));
                viewHolder.sizeLayout.setVisibility(View.GONE);
                viewHolder.sizeView.setText("");
            }
        }
        return convertView;
    }

    final class SearchResultViewHolder {
        TextView titleView;
        ImageView imageView;
        TextView timeView;
        TextView sizeView;
        TextView timeLabelView;
        View sizeLayout;
    }
}
