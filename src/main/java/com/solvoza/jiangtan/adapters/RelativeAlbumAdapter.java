/*
 * Lists related programs as rows with a thumbnail and a title, reading a caller-supplied ArrayList
 * of Program. Rows are recycled through a RelativeAlbumViewHolder kept in each row's tag. A null
 * list gives zero rows and null items.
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
import com.lannorix.lib.api2.model.Program;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;

public final class RelativeAlbumAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Program> programs;

    public RelativeAlbumAdapter(Context context, ArrayList<Program> programs) {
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
        // The id is the row position, not a program id, so ids shift when the list changes.
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final RelativeAlbumViewHolder viewHolder ;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the XML root are ignored and the
            // list supplies its defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_relative_album, null);
            viewHolder = new RelativeAlbumViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.search_result_image);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.search_result_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RelativeAlbumViewHolder) convertView.getTag();
        }

        final Program program = getProgramAt(position);
        if (program != null) {
            String image_url = program.getImageUrl();
            // The loader is called only for a non-blank URL, using the shared thumbnail options.
            if (!FormatUtils.isBlank(image_url)) {
                ImageLoader.displayImage(image_url, viewHolder.imageView, ImageOptions.getThumbOptions());
            }
            // The title is set on every bind, replacing whatever a recycled row showed.
            viewHolder.titleView.setText(program.getTitle());
        }
        return convertView;
    }

    final class RelativeAlbumViewHolder {
        TextView titleView;
        ImageView imageView;
    }
}
