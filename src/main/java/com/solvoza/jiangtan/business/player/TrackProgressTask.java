/*
 * Posted by notifyTrackProgress. It holds the track and percent captured at post time, and when
 * run on the handler's thread it passes both to each registered listener in list order.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Track;

final class TrackProgressTask implements Runnable {
    final int percent;
    final Track track;
    final PlayerEventDispatcher owner;

    TrackProgressTask(PlayerEventDispatcher owner, Track track, int percent) {
        this.owner = owner;
        this.track = track;
        this.percent = percent;
    }

    @Override
    public final void run() {
        for (PlayerListener listener : this.owner.listeners) {
            listener.onTrackProgress(this.track, this.percent);
        }
    }
}
