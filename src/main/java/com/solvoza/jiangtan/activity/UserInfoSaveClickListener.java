/*
 * Logs a personal-profile save event and passes the click to the static
 * UserInfoActivity.saveUserInfo.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class UserInfoSaveClickListener implements View.OnClickListener {


    final UserInfoActivity activity;

    UserInfoSaveClickListener(final UserInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final View v) {

        //用户信息页面统计
        EventTracker.logEvent(v.getContext(),
                "personal profile",
                "save",
                null);

        // The event is already logged by now, whatever the save then does.
        UserInfoActivity.saveUserInfo(activity);
    }

}
