/*
 * On any broadcast it receives, tells the bound player service to play. While no service is
 * connected, the broadcast is ignored.
 */
package com.solvoza.jiangtan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后通知播放服务
 */
final class LivePlayerReceiver extends BroadcastReceiver {
    final PlayLiveActivity activity;

    LivePlayerReceiver(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.playerService != null)
        activity.playerService.play();
    }
}
