/*
 * Posted by notifyTrackChanged. It holds the old and new track captured at post time, and when run
 * on the handler's thread it passes both to each registered listener in list order.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Track;

final class TrackChangedTask implements Runnable {
    final Track newTrack;
    final Track oldTrack;
    final PlayerEventDispatcher owner;

    TrackChangedTask(PlayerEventDispatcher owner, Track oldTrack, Track newTrack) {
        this.owner = owner;
        this.oldTrack = oldTrack;
        this.newTrack = newTrack;
    }

    @Override
    public final void run() {
        for (PlayerListener listener : this.owner.listeners) {
            listener.onTrackChanged(this.oldTrack, this.newTrack);
        }
    }
}
