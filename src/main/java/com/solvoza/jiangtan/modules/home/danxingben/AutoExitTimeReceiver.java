/*
 * Receives the auto-exit countdown broadcast and shows the remaining seconds, as minutes and
 * seconds, in the fragment's auto-exit text view, but only while auto-exit is enabled in the
 * settings store.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lannorix.lib.api2.image.FormatUtils;

final class AutoExitTimeReceiver extends BroadcastReceiver {
    final MySettingFragment fragment;

    AutoExitTimeReceiver(MySettingFragment paramSettingActivity) {
        fragment = paramSettingActivity;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        // A broadcast without this extra reads as 0 seconds.
        int i = paramIntent.getIntExtra("Extra_auto_senconds", 0);
        Log.d("MySettingActivity", "updateAutoExitTimeReceiver autoSenconds == "
                + i);
        // When auto-exit is off, the text is left untouched, so a late tick cannot overwrite it.
        if (fragment.settingsStore.isAutoExitEnabled())
            fragment.autoExitTimeText.setText(FormatUtils.formatMinuteSecond(i));
    }
}
