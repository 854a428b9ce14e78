/*
 * Leaves the splash screen for the main screen. It hides the splash image and any partner logo,
 * then records in the "welcom" preferences that the welcome has been seen.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.business.storage.PrefsEditor;

final class SplashWelcomeRunnable implements Runnable {
    final SplashActivity activity;

    SplashWelcomeRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.hideSplashImage(this.activity);
        // The partner logo may not exist, so it is hidden only when present.
        if (activity.partnerLogo != null) {
            activity.partnerLogo.setVisibility(View.GONE);
        }
        PrefsEditor prefsEditor = AppSettings.getPrefs("welcom");
        prefsEditor.getBoolean("3.0.0_new_version_welcome", false);
        // The flag is stored before navigating, so the main screen is opened after the welcome is
        // marked as seen.
        prefsEditor.putBoolean("3.0.0_new_version_welcome", true).apply();
        activity.navigateToMain();
    }
}
