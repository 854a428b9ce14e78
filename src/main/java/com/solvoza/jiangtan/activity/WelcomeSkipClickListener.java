/*
 * Skips the new-version welcome guide. It saves a boolean flag in the "welcom" preferences, sets
 * the zoom exit animations and closes the screen.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;

/**
 * 引导页的跳过按钮点击监听
 */
final class WelcomeSkipClickListener implements View.OnClickListener {
    final NewVersionWelcomeActivity activity;

    WelcomeSkipClickListener(NewVersionWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously, so the flag is stored before the activity finishes.
        AppSettings.getPrefs("welcom").putBoolean("3.0.0_new_version_welcome", true).commit();

        activity.overridePendingTransition(
                R.anim.welcome_translucent_zoom_in, R.anim.welcome_translucent_zoom_exit);
        activity.finish();
    }
}
