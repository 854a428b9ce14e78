/*
 * Lists albums as rows of title and count, backed by a caller-supplied ArrayList<Album> that the
 * adapter reads but never changes. getView recycles rows through an AlbumViewHolder stored in each
 * row's tag, so the child views are looked up once per inflated row. A null list yields zero rows,
 * and getItem and getItemId then return null and 0.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Program;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;

public final class AlbumListAdapter2 extends BaseAdapter {
    private ImageLoader.DisplayOptions imageOptions = new ImageLoader.DisplayOptions(R.drawable.empty_cover,
            ImageOptions.thumbSize, 0);
    private Context context;
    private ArrayList<Album> albums;

    /**
     * The list reference is stored as given, so changes the caller makes to it show up once the
     * adapter is notified.
     */
    public AlbumListAdapter2(Context context, ArrayList<Album> album) {
        this.context = context;
        this.albums = album;
    }

    @Override
    public final int getCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return getProgramAt(i);
    }

    /**
     * Returns null only when the list itself is null; a position outside a non-null list makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    private Program getProgramAt(int i) {
        return albums != null ? albums.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        final Program program = getProgramAt(i);
        // Uses the program's own id, falling back to 0 when there is no list.
        return program == null ? 0 : program.getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final AlbumViewHolder viewHolder ;
        if (convertView == null) {
            // Inflates against the parent without attaching, so the row's XML layout params are
            // applied by the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_topic_album, parent, false);
            viewHolder = new AlbumViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.album_title);
            viewHolder.coverView = (ImageView) convertView.findViewById(R.id.album_image);
            viewHolder.countView= (TextView) convertView.findViewById(R.id.album_downloaded_size);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set in its tag when it was first inflated.
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }

        final Program program = getProgramAt(position);
        if (program != null) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            viewHolder.titleView.setText(program.getTitle());

            // The count text is set only for Album entries, while the title is set for any
            // program.
            if (program instanceof Album) {
                viewHolder.countView.setText(String.valueOf(((Album) program).getCount()));
            }
        }

		return convertView;
	}

    static final class AlbumViewHolder {
		public TextView titleView;
        public TextView countView;
		public ImageView coverView;
	}
}
