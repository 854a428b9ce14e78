/*
 * Player listener for the live screen: any status change refreshes the play controls, and a track
 * change stores the new track on the activity.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;

/**
 * 播放状态更新回调
 */
final class LivePlayerListener extends EmptyPlayerListener {
    final PlayLiveActivity activity;

    LivePlayerListener(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(int status) {
        PlayLiveActivity.refreshPlayControl(activity);
    }

    @Override
    public void onTrackChanged(Track oldTrack, Track newTrack) {
        // The base handling runs first, so the activity's track field is updated last.
        super.onTrackChanged(oldTrack, newTrack);
        activity.track = newTrack;
    }
}
