/*
 * Logs a "nav_back" event for the feedback page and then closes FeedBackActivity when the back
 * control is clicked.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

/**
 * 后退点击事件监听器
 */
final class FeedBackBackClickListener implements View.OnClickListener {

    FeedBackBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }
    
    private final FeedBackActivity activity;

    @Override
    public void onClick(View v) {
        // 事件统计
        EventTracker.logEvent(v.getContext(), "replay page", "nav_back", null);
        // The event is logged before finish(), the reverse of the order used by the followed and
        // history back listeners.
        activity.finish();
    }
}
