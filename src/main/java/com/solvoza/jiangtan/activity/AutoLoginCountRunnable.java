/*
 * Increments a stored counter under the key is_auto_login_start_count. It reads the stored long,
 * adds one and commits the new value back to the default preferences.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.business.storage.AppSettings;

final class AutoLoginCountRunnable implements Runnable {
    final MainActivity activity;

    AutoLoginCountRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void run() {
        AppSettings.getInstance();
        long l1 = AppSettings.getDefaultPrefs().getLong("is_auto_login_start_count");
        AppSettings.getInstance();
        AppSettings.getDefaultPrefs().putLong("is_auto_login_start_count", l1 + 1L).commit();
    }
}
