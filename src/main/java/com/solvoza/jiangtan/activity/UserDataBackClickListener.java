/*
 * Logs two statistics events and closes UserDataActivity when back is clicked, returning
 * RESULT_CANCELED with the activity's own intent.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class UserDataBackClickListener implements android.view.View.OnClickListener {

    final UserDataActivity activity;

    UserDataBackClickListener(final UserDataActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final View v) {

        //用户信息页面统计
        EventTracker.logEvent(v.getContext(),
                "replay page",
                "nav_back",
                null);

        EventTracker.logEvent(v.getContext(),
                "personal profile",
                "save",
                null);

        // Calling setResult again replaces any earlier result, so a RESULT_OK set by
        // AvatarUpdateCallback becomes RESULT_CANCELED here.
        activity.setResult(UserDataActivity.RESULT_CANCELED, activity.getIntent());
        activity.finish();
    }
}
