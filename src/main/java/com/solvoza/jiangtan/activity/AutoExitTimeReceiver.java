/*
 * Receives broadcasts carrying the remaining auto-exit time in seconds. It shows that time on the
 * settings screen's timer text, formatted as minutes and seconds, but only while the settings
 * store reports auto-exit as enabled.
 */
package com.solvoza.jiangtan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lannorix.lib.api2.image.FormatUtils;

final class AutoExitTimeReceiver extends BroadcastReceiver {
    AutoExitTimeReceiver(MySettingActivity activity) {
        this.activity = activity;
    }

    final MySettingActivity activity;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A broadcast without this extra reads as 0 seconds.
        final int autoSenconds = intent.getIntExtra("Extra_auto_senconds", 0);
        Log.d("MySettingActivity", (new StringBuilder()).append("updateAutoExitTimeReceiver autoSenconds == ").append(autoSenconds).toString());
        if (this.activity.settingsStore.isAutoExitEnabled()) {
            this.activity.autoExitTimeText.setText(FormatUtils.formatMinuteSecond(autoSenconds));
        }
    }
}
