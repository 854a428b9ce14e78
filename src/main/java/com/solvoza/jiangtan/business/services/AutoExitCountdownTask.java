/*
 * Timer task for the auto-exit countdown: each run lowers service.autoExitSeconds by one and
 * broadcasts the new value.
 */
package com.solvoza.jiangtan.business.services;

import android.content.Intent;
import android.util.Log;

import java.util.TimerTask;

final class AutoExitCountdownTask extends TimerTask {
    final PlayerService service;

    AutoExitCountdownTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Log.d("PlayerService", "Player Service  mBySecondsAutoExitSeconds ==  " + service.autoExitSeconds);
        service.autoExitSeconds--;
        Intent intent = new Intent("com.solvoza.jiangtan.BROADCAST_UPDATE_TIME");
        // The value is sent after the decrement, so from 60 the first broadcast carries 59.
        intent.putExtra("Extra_auto_senconds", service.autoExitSeconds);
        service.sendBroadcast(intent);
    }
}
