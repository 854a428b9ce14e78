/*
 * Shows favourite tracks. Each row has an album cover, the track and album titles, and the
 * podcaster's name with a verification icon when present. getView reuses rows through a
 * FavoriteViewHolder kept in the view tag and sets each visibility on every bind.
 */
package com.solvoza.jiangtan.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Track;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteTrackAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so changes to the caller's list show up once the adapter is notified.
     */
    private List<Track> tracks;

    private ArrayList<Integer> selectedIds;

    public FavoriteTrackAdapter(Context context, List<Track> tracks) {
        this.selectedIds = new ArrayList<Integer>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tracks = tracks;

    }

    @Override
    public final int getCount() {
        return this.tracks.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.tracks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Null entries report id 0; positions outside the list still throw from get.
        Track track = null;
        if (null != this.tracks) {
            track = this.tracks.get(position);
        }
        return null != track ? track.getId() : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FavoriteViewHolder holder = null;

        // Only a null convertView inflates a new row; otherwise the holder comes from the tag set
        // here.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_item_favorite, null);
            holder = new FavoriteViewHolder();
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.track_title);
            holder.albumTitleText = (TextView) convertView
                    .findViewById(R.id.album_title);
            holder.podcasterText = (TextView) convertView
                    .findViewById(R.id.podcaster_title);
            holder.coverImage = (RoundedImageView) convertView
                    .findViewById(R.id.iv_album);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }

        // Unlike getItemId, this has no null check, so the list must hold a track at every
        // position.
        Track track = this.tracks.get(position);
        String albumImgUrl = track.getAlbumImageUrl();
        // An empty or null album image URL shows the default square cover, which also replaces a
        // picture left on a recycled row.
        if (TextUtils.isEmpty(albumImgUrl)) {
            holder.coverImage.setImageResource(R.drawable.icon_default_1_to_1);
        } else {
            ImageLoader.displayImage(albumImgUrl, holder.coverImage,
                    ImageOptions.getThumbOptions());
        }
        holder.titleText.setText(track.getTitle());
        holder.albumTitleText.setText(track.getAlbumTitle());

        // The name line and the verification icon are both hidden when there is no username;
        // otherwise the icon shows only when getIs_v is nonzero.
        if (!TextUtils.isEmpty(track.getUsername())) {// 主播名
            holder.podcasterText.setVisibility(View.VISIBLE);
            holder.podcasterText.setText(track.getUsername());

            if (track.getIs_v() != 0 && !TextUtils.isEmpty(track.getIs_v() + "")) {// has认证
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {// 没有认证
                holder.vipIcon.setVisibility(View.GONE);
            }
        } else {// 没有主播名就不显示
            holder.podcasterText.setVisibility(View.GONE);
            holder.vipIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Cached lookups of a row's views, created once per inflated row.
     */
    static final class FavoriteViewHolder {
        RoundedImageView coverImage;
        public TextView titleText;
        public TextView albumTitleText;
        public TextView podcasterText;
        public ImageView vipIcon;
    }
}
