/*
 * Shows a list of recommended albums in a HeightAtMostListView, with each row showing the album's
 * cover, title, newest content and formatted play count. onCreateView creates the adapter and
 * hands item clicks to PlayerRecommendItemClickListener together with this fragment. The host then
 * calls setAlbums, which copies the given albums into the adapter and refreshes the list.
 * setAlbums therefore depends on onCreateView having run first, because adapter is assigned there.
 */
package com.solvoza.jiangtan.modules.player;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.image.ImageLoader;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.image.ImageOptions;
import com.solvoza.jiangtan.common.widget.HeightAtMostListView;

import java.util.ArrayList;

public class PlayerRecommendFragment extends Fragment {

    private HeightAtMostListView recommendList;
    /**
     * Package-visible so that code holding this fragment can read the albums behind a clicked row.
     */
    RecommendAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_player_recommend, container, false);
        recommendList = (HeightAtMostListView) v.findViewById(R.id.lv_recommend);
        recommendList.setFocusable(false);
        adapter = new RecommendAdapter(getActivity());
        recommendList.setAdapter(adapter);
        recommendList.setOnItemClickListener(new PlayerRecommendItemClickListener(this));

        return v;
    }

    /**
     * A null list is ignored, so the rows already shown stay in place. A non-null list replaces
     * them.
     */
    public final void setAlbums(ArrayList<Album> albums) {

        if (albums != null) {
            adapter.setAlbums(albums);
        }
    }

    /**
     * Holds its own list, separate from the caller's, and binds one album to each row by position.
     */
    final static class RecommendAdapter extends BaseAdapter {

        private ArrayList<Album> albums;

        private Context context;

        public RecommendAdapter(Context context) {
            this.context = context;
            this.albums = new ArrayList<Album>();
        }

        public final void setAlbums(ArrayList<Album> albums) {
            if (albums != null) {
                // Clearing and then copying means later changes to the caller's list do not reach
                // the adapter until setAlbums is called again. An empty list empties the rows.
                this.albums.clear();
                this.albums.addAll(albums);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public final int getCount() {
            return albums.size();
        }

        @Override
        public final Object getItem(int position) {
            return getAlbum(position);
        }

        public final Album getAlbum(int position) {
            return albums.get(position);
        }

        /**
         * Every row reports the same id, 0.
         */
        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_player_recommend, parent, false);
                viewHolder = new ItemViewHolder();
                viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.iv_recommend_album);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_recommend_album);
                viewHolder.newestTrackText = (TextView) convertView.findViewById(R.id.tv_recommend_album_newest_track);
                viewHolder.playTimesText = (TextView) convertView.findViewById(R.id.tv_recommend_album_play_times);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            Album album = getAlbum(position);
            // The cover is loaded through the shared image loader with thumbnail options each time
            // a row is bound, including recycled rows.
            ImageLoader.displayImageIfViewPresent(album.getImageUrl(), viewHolder.coverImage,
                    ImageOptions.getThumbOptions());
            viewHolder.titleText.setText(album.getTitle());
            // The newest-content text gets a fixed Chinese prefix placed before the album's last
            // content.
            viewHolder.newestTrackText.setText("更新至："+album.getLastContent());
            viewHolder.playTimesText.setText(FormatUtils.formatCountWan(album.getPlayTimes()));
            return convertView;
        }

        final class ItemViewHolder {
            ImageView coverImage;
            TextView titleText;
            TextView newestTrackText;
            TextView playTimesText;
        }

    }
}
