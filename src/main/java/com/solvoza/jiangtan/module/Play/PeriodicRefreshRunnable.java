/*
 * Self-rescheduling task that reloads the activity's channel status, then posts itself again on
 * liveHandler three seconds later.
 */
package com.solvoza.jiangtan.module.Play;

final class PeriodicRefreshRunnable implements Runnable {
    final LivePlayerActivity activity;

    PeriodicRefreshRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadChannelStatus();
        // 3 second interval
        activity.liveHandler.postDelayed(this, 3L * 1000L);
    }
}
