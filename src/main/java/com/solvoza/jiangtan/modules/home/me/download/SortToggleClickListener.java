/*
 * Toggles the sort order of the download detail screen's track list. When the player's data source
 * holds this same album as local data, the screen copies the player's sort type and track order
 * instead of flipping; otherwise sortOrder flips between 0 and 1 and the album's track list is
 * reversed in place.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.PlayerDataSource;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 当前播放是本地的用播放器内部数据
 */
final class SortToggleClickListener implements View.OnClickListener {
    final DownloadAlbumDetailActivity activity;

    SortToggleClickListener(DownloadAlbumDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        if (activity.album != null) {
            if (activity.playerBinder2 != null) {
                PlayerDataSource dataSource = activity.playerBinder2.getDataSource();
                if (dataSource != null) {
                    Album a = dataSource.getAlbum();
                    if (dataSource != null && a != null && a.isLocalData()
                            && activity.album.getId() == a.getId()) {
                        // A nonzero sort type shows the ascending icon and zero shows descending,
                        // the same mapping used after a normal toggle.
                        activity.sortOrder = dataSource.getSortType();
                        activity.sortView.setImageResource(activity.sortOrder != 0 ? R.drawable.ic_rank_asc :
                                R.drawable.ic_rank_desc);
                        ArrayList<Track> tracks = dataSource.getTracks();
                        activity.album.setTrackList(tracks);
                        activity.adapter.setTracks((ArrayList) activity
                                .album.getTrackList());
                        activity.adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            // Any value other than 1 becomes 1, so 0 becomes 1 and 1 becomes 0.
            activity.sortOrder = (activity.sortOrder == 1) ? 0 : 1;

            activity.sortView.setImageResource(activity.sortOrder != 0 ? R.drawable.ic_rank_asc :
                    R.drawable.ic_rank_desc);

            // Reversing changes the album's own list, which is then handed to the adapter, so the
            // album and the screen share one order.
            Collections.reverse(activity.album.getTrackList());
            activity.adapter.setTracks((ArrayList) activity.album.getTrackList());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
