/*
 * List adapter for album rank rows, used by the single album rank and by each tab of the album
 * pager. Each row gets a rank badge from RankItemViewHolder, the album cover, title and
 * latest-content line, and the podcaster name with a person icon plus a trailing icon for VIP
 * podcasters. Rows are reused, so every branch either sets or clears each view it touches.
 */
package com.solvoza.jiangtan.modules.home.ranklist.album;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Podcaster;
import com.lannorix.lib.api2.model.RankItem;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.modules.home.ranklist.RankItemViewHolder;

final class AlbumRankAdapter extends HeaderRecyclerAdapter {
    /**
     * Adds album and podcaster views to the base holder's medal and number, and every id must
     * exist in item_rank_album.
     */
    private static final class AlbumRankViewHolder extends RankItemViewHolder {
        TextView titleView;
        TextView podcasterView;
        TextView contentView;
        ImageView albumImage;

        public AlbumRankViewHolder(View view) {
            super(view);
            albumImage = (ImageView)view.findViewById(R.id.albumImage);
            titleView = (TextView)view.findViewById(R.id.albumName);
            contentView = (TextView)view.findViewById(R.id.lastContent);
            podcasterView = (TextView) view.findViewById(R.id.podcasterTitle);
        }
    }

    AlbumRankAdapter() {
    }

    /**
     * The row is inflated against parent without attaching it, because RecyclerView attaches rows
     * itself.
     */
    public final RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        return new AlbumRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_album, parent, false));
    }

    /**
     * The item is read from getItems by position, and the data argument is not used. The same
     * position sets the rank badge, so item 0 gets the first medal.
     */
    public final void bindItem(RecyclerView.ViewHolder holder, int position, Object data) {
        AlbumRankViewHolder viewHolder = (AlbumRankViewHolder) holder;
        if (null != (RankItem) getItems().get(position)) {
            Album album = ((RankItem) getItems().get(position)).getAlbum();
            Podcaster podcaster = ((RankItem) getItems().get(position)).getPodcaster();
            // Without an album, the row is cleared, as holders are reused.
            viewHolder.bindRank(position);
            if (null != album) {
                ImageLoader.displayImage(album.getImageUrl(), viewHolder.albumImage, ImageOptions.getOptionsWithSize(ImageOptions.coverSize));
                viewHolder.titleView.setText(album.getTitle());
                // When the latest content is null or empty, the podcast_detail_none string is
                // shown instead.
                if (!TextUtils.isEmpty(album.getLastContent())) {
                    viewHolder.contentView.setText("更新至: " + album.getLastContent());
                } else {
                    viewHolder.contentView.setText(viewHolder.titleView.getContext().getString(R.string.podcast_detail_none));
                }
            } else {
                viewHolder.albumImage.setImageDrawable(null);
                viewHolder.titleView.setText(null);
                viewHolder.contentView.setText(null);
            }

            // The podcaster line is hidden when there is no podcaster or the podcaster's real name
            // is empty.
            if (null != podcaster && !TextUtils.isEmpty(podcaster.getRealName())) {
                viewHolder.podcasterView.setText(podcaster.getRealName());
                viewHolder.podcasterView.setVisibility(View.VISIBLE);

                if(podcaster.isVip()){
                    // The arguments are left, top, right and bottom, with 0 meaning none: the
                    // person icon goes on the left and the VIP icon on the right. The non-VIP
                    // branch clears a right icon that a reused row may still hold.
                    viewHolder.podcasterView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_person,0, R.drawable.vip_ico_new , 0);
                } else{
                    viewHolder.podcasterView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_person, 0, 0, 0);
                }

            } else {
                viewHolder.podcasterView.setVisibility(View.GONE);
            }
        }
    }
}
