/*
 * Click handler that cancels any running update check through the shared UpdateChecker, then
 * finishes the about screen; the cancel comes before the finish.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.lib.util.UpdateChecker;

final class AboutFinishListener implements View.OnClickListener{
    final AboutActivity activity;

    AboutFinishListener(AboutActivity about) {
        activity = about;
    }

    @Override
    public final void onClick(View view) {
        UpdateChecker.getInstance().cancel();
        activity.finish();
    }
}
