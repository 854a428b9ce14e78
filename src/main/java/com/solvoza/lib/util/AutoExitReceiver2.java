/*
 * Receives the update-time broadcast for one AutoExitObserver and passes the seconds left straight
 * to its callback, with the alarm flag true only when more than 0 seconds remain.
 */
package com.solvoza.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvoza.lib.util.AutoExitManager.AutoExitObserver;

final class AutoExitReceiver2 extends BroadcastReceiver{
    final AutoExitObserver observer;

    AutoExitReceiver2(AutoExitObserver observer) {
        this.observer = observer;
    }

    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which reports the alarm as off.
        int senconds = intent.getIntExtra("Extra_auto_senconds", 0);
        Log.d(AutoExitManager.TAG, "updateAutoExitTimeReceiver autoSenconds == " + senconds);

        if (this.observer.callback != null) {
            this.observer.callback.onUpdate(senconds > 0, senconds);
        }
    }
}
