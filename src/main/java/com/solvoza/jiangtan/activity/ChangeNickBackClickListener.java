/*
 * Logs a back-navigation event and closes ChangeNickActivity when its back button is clicked.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class ChangeNickBackClickListener implements android.view.View.OnClickListener {

    final ChangeNickActivity activity;

    ChangeNickBackClickListener(final ChangeNickActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(final View v) {
        //修改昵称页面统计
        EventTracker.logEvent(v.getContext(),
                "replay page",
                "nav_back",
                null);

        // No result is set before finishing, so the caller gets whatever result the activity last
        // set.
        activity.finish();
    }
}
