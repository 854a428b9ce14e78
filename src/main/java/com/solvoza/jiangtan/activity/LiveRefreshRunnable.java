/*
 * Refreshes the live state and reposts itself on liveHandler every 3000 ms, repeating until it is
 * removed from that handler.
 */
package com.solvoza.jiangtan.activity;

/**
 * 直播状态刷新,每3秒执行一次
 */
final class LiveRefreshRunnable implements Runnable {
    final PlayLiveActivity activity;

    LiveRefreshRunnable(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayLiveActivity.refreshLiveState(activity);
        activity.liveHandler.postDelayed(this, 3000);
    }
}
