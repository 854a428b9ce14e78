/*
 * Turns a download click from the track list adapter into a download of that track, paired with
 * the album currently held by PlayerTrackListActivity.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.model.Track;

/**
 * 下载点击回调
 */
final class TrackSelectedCallback implements PlayerTrackListActivity.TrackListAdapter.OnDownloadClickListener {
    
    private final PlayerTrackListActivity activity;
    
    TrackSelectedCallback(PlayerTrackListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDownloadClick(Track track) {
        activity.downloadTrack(activity.album, track);
    }
}
