/*
 * Posted by notifyTrackStarted with the track captured at post time; when run, it reports the
 * start of that track to each registered listener.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Track;

final class TrackStartedTask implements Runnable {
    final Track track;
    final PlayerEventDispatcher owner;

    TrackStartedTask(PlayerEventDispatcher owner, Track track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public final void run() {
        for (PlayerListener listener : this.owner.listeners) {
            listener.onTrackStarted(this.track);
        }
    }
}
