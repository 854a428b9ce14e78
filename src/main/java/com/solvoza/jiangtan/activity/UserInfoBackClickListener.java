/*
 * Logs a personal-profile back event and closes UserInfoActivity when back is clicked, without
 * setting a result.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class UserInfoBackClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoBackClickListener(final UserInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final View v) {

        //用户信息页面统计
        EventTracker.logEvent(v.getContext(),
                "personal profile",
                "nav_back",
                null);

        activity.finish();
    }
}
