/*
 * Shows related albums as rows with a cover, title, play count and latest content, and opens an
 * album when its row is tapped. HeaderRecyclerAdapter creates rows through createItemView and
 * fills them through bindItem. The page name and context set here are read by
 * RelatedAlbumClickListener to decide whether to log a statistics event and to log it. Both should
 * therefore be set before rows can be clicked.
 */
package com.solvoza.jiangtan.modules.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.util.TextDrawableUtil;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;

public final class RelatedAlbumAdapter extends HeaderRecyclerAdapter {

    /**
     * Looks up the row's views once at creation so binding only sets their contents.
     */
    public final class RelatedAlbumViewHolder extends RecyclerView.ViewHolder {

        private TextView lastContentText;
        private View rootView;

        public RelatedAlbumViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = (ImageView) itemView.findViewById(R.id.albumImage);
            titleText = (TextView) itemView.findViewById(R.id.albumTitle);
            playTimesText = ((TextView) itemView.findViewById(R.id.playTimes));
            lastContentText = (TextView) itemView.findViewById(R.id.lastContent);
            // The play-count icon is attached once when the holder is created, not on every bind.
            TextDrawableUtil.setDrawableWithSize(playTimesText, playTimesText.getResources()
                    .getDrawable(R.drawable.ic_track_play_time));
        }

        public TextView playTimesText;
        public ImageView coverImage;
        public TextView titleText;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object obj) {
        Album albumInfo = (Album) obj;
        RelatedAlbumViewHolder relatedAlbumViewHolder = (RelatedAlbumViewHolder) holder;
        ImageLoader.displayImage(albumInfo.getImageUrl(), relatedAlbumViewHolder.coverImage,
                ImageOptions.getThumbOptions());
        relatedAlbumViewHolder.titleText.setText(albumInfo.getTitle());
        // The leading space separates the formatted count from the icon drawn beside the text.
        relatedAlbumViewHolder.playTimesText.setText(" "
                + FormatUtils.formatCountWan(albumInfo.getPlayTimes()));
        relatedAlbumViewHolder.lastContentText.setText("更新至: " + albumInfo.getLastContent());
        // A new listener is set on each bind, so a recycled row opens the album it was most
        // recently bound to.
        relatedAlbumViewHolder.rootView.setOnClickListener(new RelatedAlbumClickListener(this, albumInfo));
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_related_album, parent, false);
        return new RelatedAlbumViewHolder(contentView);
    }

    /**
     * Compared with "AlbumTrackListPage" by RelatedAlbumClickListener to decide whether a
     * recommendation click is logged.
     */
    String pageName;
    /**
     * Used only as the context for statistics logging; the album launch uses the clicked view's
     * context.
     */
    Context context;
}
