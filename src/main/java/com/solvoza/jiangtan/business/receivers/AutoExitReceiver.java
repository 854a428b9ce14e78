/*
 * Logs each broadcast it receives; applyExitTimer stores in AppSettings only whether a duration
 * was given, so any nonzero value, negatives included, turns auto-exit on.
 */
package com.solvoza.jiangtan.business.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvoza.jiangtan.business.storage.AppSettings;

/**
 * 自动退出接收器
 *
 * @Classname AutoExitReceiver
 */
public class AutoExitReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ddddd", "AutoExitReceiver");
    }

    public static void applyExitTimer(int duration) {
        AppSettings.getInstance().setAutoExit(duration != 0);
    }
}
