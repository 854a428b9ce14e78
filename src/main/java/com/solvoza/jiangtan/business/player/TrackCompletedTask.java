/*
 * Posted by notifyTrackCompleted with the track captured at post time; when run, it reports
 * completion of that track to each registered listener.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Track;

final class TrackCompletedTask implements Runnable {
    final Track track;
    final PlayerEventDispatcher owner;

    TrackCompletedTask(PlayerEventDispatcher owner, Track track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public final void run() {
        for (PlayerListener listener : this.owner.listeners) {
            listener.onTrackCompleted(this.track);
        }
    }
}
