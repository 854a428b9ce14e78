/*
 * Posted by notifyTrackPaused with the track captured at post time; when run, it reports the pause
 * of that track to each registered listener.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Track;

final class TrackPausedTask implements Runnable {
    final Track track;
    final PlayerEventDispatcher owner;

    TrackPausedTask(PlayerEventDispatcher owner, Track track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public final void run() {
        for (PlayerListener listener : this.owner.listeners) {
            listener.onTrackPaused(this.track);
        }
    }
}
