/*
 * Starts a download of the track playing in the player activity, and does nothing when no track is
 * playing.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.model.Track;

/**
 * 下载当前节目
 */
final class PlayerDownloadTrackRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerDownloadTrackRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Track track = activity.getPlayingTrack();
        if (track != null) {
            activity.downloadTrack(track);
        }
    }
}
