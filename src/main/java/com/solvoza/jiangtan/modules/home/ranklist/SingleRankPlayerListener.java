/*
 * Player listener for the single rank list screen. On every album or track change it calls refresh
 * on the activity's page, skipping the call while that field is null. The activity adds it in
 * onResume and removes it in onPause.
 */
package com.solvoza.jiangtan.modules.home.ranklist;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;

final class SingleRankPlayerListener extends EmptyPlayerListener {
    final SingleRankListActivity activity;

    SingleRankPlayerListener(SingleRankListActivity singleRankListActivity) {
        activity = singleRankListActivity;
    }

    public final void onAlbumChanged(Album oldAlbum, Album newAlbum) {
        if (null != activity.pageAdapter) {
            activity.pageAdapter.refresh();
        }
    }

    public final void onTrackChanged(Track oldTrack, Track newTrack) {
        if (null != activity.pageAdapter) {
            activity.pageAdapter.refresh();
        }
    }
}
