/*
 * Forwards each player time update to its observer's notifyRemaining, so the remaining-time
 * display follows playback; the base class behaviour still runs first.
 */
package com.solvoza.lib.util;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.player.EmptyPlayerListener;

final class PlayerProgressListener extends EmptyPlayerListener{
    final AutoExitManager.AutoExitObserver observer;

    PlayerProgressListener (AutoExitManager.AutoExitObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onTimeUpdated(Track track, long timeline) {
        super.onTimeUpdated(track, timeline);
        this.observer.notifyRemaining();
    }
}
