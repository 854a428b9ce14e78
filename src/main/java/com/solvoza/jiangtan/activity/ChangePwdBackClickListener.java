/*
 * Logs a back event under the same page and action labels the nickname screen uses, then closes
 * ChangePwdActivity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class ChangePwdBackClickListener implements android.view.View.OnClickListener {

    final ChangePwdActivity activity;

    ChangePwdBackClickListener(final ChangePwdActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final View v) {
        //修改密码页面统计
        EventTracker.logEvent(v.getContext(),
                "replay page",
                "nav_back",
                null);

        // No result is set before finishing.
        activity.finish();
    }
}
