/*
 * Closes FollowedActivity when its back control is clicked and logs a "nav_back" event under the
 * page name "folllow page".
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

/**
 * 结束点击监听器
 */
final class FollowedFinishClickListener implements View.OnClickListener {
 
    FollowedFinishClickListener(FollowedActivity activity) {
        this.activity = activity;
    }
    
    private final FollowedActivity activity;

    @Override
    public void onClick(View v) {
        // finish() comes before logging here; the event still takes the clicked view's context.
        activity.finish();
        // 事件统计
        EventTracker.logEvent(v.getContext(), "folllow page", "nav_back", null);
    }
}
