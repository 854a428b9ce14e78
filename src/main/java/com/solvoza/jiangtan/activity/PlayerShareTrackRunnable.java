/*
 * A posted task that shares whatever PlayerActivity is playing, handing the album and track to
 * ShareUtils.shareTrack.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.share2.ShareUtils;

/**
 * 分享正在播放的节目
 */
final class PlayerShareTrackRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerShareTrackRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both are read when the task runs, not when it is posted, so a track change in between
        // shares the newer one.
        Album album = activity.getPlayingAlbum();
        Track track = activity.getPlayingTrack();
        // Sharing needs both album and track; if either is null, nothing happens.
        if (track != null && album != null) {
            ShareUtils.shareTrack(activity, album, track);
        }
    }
}
