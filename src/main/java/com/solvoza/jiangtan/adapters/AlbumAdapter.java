/*
 * Binds a list of Album objects to list rows. getCount and getAlbum read the list held since
 * construction. getView inflates a row or reuses one, caches its child views in an AlbumViewHolder
 * stored as the row's tag, then fills in the title, description, cover image, play count and one
 * text view per tag. The list reference is kept as passed, so a null list gives zero rows and
 * changes the caller makes to it appear when rows are next bound.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Tag;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.lib.util.MiscUtil;

import java.util.ArrayList;

public final class AlbumAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports zero rows, getAlbum returns null and getItemId returns 0.
     */
    private ArrayList<Album> albums;
    private Context context;

    /**
     * Constructor.
     * 
     * @param context
     *        The {@link android.content.Context}.
     * @param albums
     *        The albums.
     */
    public AlbumAdapter(Context context, ArrayList<Album> albums) {
        this.albums = albums;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return albums != null ? albums.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getAlbum(position);
    }

    public final Album getAlbum(int position) {
        // A negative position or a null list gives null, which getView treats as nothing to bind.
        return position >= 0 && albums != null ? albums.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Uses the album's own id, so the id follows the album rather than its row; with no list
        // it returns 0.
        return albums != null ? albums.get(position).getId() : 0;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated, not on
     * every reuse.
     */
    final class AlbumViewHolder {
        public ImageView coverImage;
        public TextView playTimesView;
        public TextView titleView;
        public TextView introView;
        public LinearLayout tagsLayout;

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        if (convertView == null) {
            holder = new AlbumViewHolder();
            // Inflated with no parent, so layout attributes on the layout's root are not applied
            // from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_podcast, null);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.podcast_album_img);
            holder.playTimesView = (TextView) convertView.findViewById(R.id.podcast_play_times);
            holder.titleView = (TextView) convertView.findViewById(R.id.podcast_album_title);
            holder.introView = (TextView) convertView.findViewById(R.id.podcast_album_intro);
            holder.tagsLayout = (LinearLayout) convertView.findViewById(R.id.podcast_album_tags);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        Album album = this.getAlbum(position);

        if (album != null) {
            holder.titleView.setText(album.getTitle());
            holder.introView.setText(album.getDescription());
            ImageLoader.displayImage(album.getImageUrl(), holder.coverImage,
                    ImageOptions.getOptionsWithSize(ImageOptions.smallSize));
            // A recycled row still holds the previous album's tag views, so they are removed
            // first; without this, tags would pile up each time the row is reused.
            holder.tagsLayout.removeAllViews();

            // The play count is formatted by formatCountWan and inserted into the public_playtimes
            // format string.
            holder.playTimesView.setText(String.format(
                    context.getString(R.string.public_playtimes),
                    FormatUtils.formatCountWan(album.getPlayTimes())));
            // Each tag becomes a new single-line TextView with an 8 dp left margin and 12 dp text.
            // Both sizes are converted to pixels, because setTextSize is given COMPLEX_UNIT_PX.
            for (Tag tag : album.getPodcastTags()) {
                TextView tagView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(MiscUtil.dpToPx(8.0f), 0, 0, 0);
                tagView.setLayoutParams(params);
                tagView.setText(tag.getName());
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtil.dpToPx(12.0f));
                tagView.setTextColor(context.getResources().getColor(R.color.light_gray));
                tagView.setEllipsize(TextUtils.TruncateAt.END);
                tagView.setSingleLine();
                holder.tagsLayout.addView(tagView);
            }
        }

        return convertView;
    }
}
