/*
 * Self-rescheduling task that fetches the live room for type "6" channels using the activity's
 * live data callback, every 60 seconds on liveHandler.
 */
package com.solvoza.jiangtan.module.Play;

import com.solvoza.lib.ApiConfigImpl;

final class PeriodicStatsRunnable implements Runnable {
    final LivePlayerActivity activity;

    PeriodicStatsRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Other channel types, or no channel, skip the fetch, but the task still reposts itself.
        if (activity.currentChannel != null && activity.currentChannel.getType().equals("6")) {
            // report live stats
            ApiConfigImpl.getClient().fetchLiveRoom(activity,
                    activity.currentChannel.getId(),
                    activity.liveDataCallback);
        }
        // 60 second interval
        activity.liveHandler.postDelayed(this, 60L * 1000L);
    }
}
