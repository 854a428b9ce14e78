/*
 * Requests the live room every 60 seconds. Each run fetches with the activity's liveId and
 * liveListener, then reposts itself on liveHandler.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.lib.ApiConfigImpl;

/**
 * 每分钟请求一次直播信息
 */
final class LiveHeartbeatRunnable implements Runnable {
    final PlayLiveActivity activity;

    LiveHeartbeatRunnable(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ApiConfigImpl.getClient().fetchLiveRoom(activity, activity.liveId, activity.liveListener);

        // Delay is 60 * 1000 ms; the loop stops only when this runnable is removed from
        // liveHandler.
        activity.liveHandler.postDelayed(this, 60 * 1000);
    }
}
