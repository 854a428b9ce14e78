/*
 * Closes the add-channel screen when the back button is tapped, then records a "nav_back"
 * analytics event for that page.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

/**
 * 返回按钮的点击监听
 */
final class AddChannelBackClickListener implements View.OnClickListener{
    final AddChannelActivity activity;

    AddChannelBackClickListener(AddChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() only schedules teardown, so the view's context can still be used for logging on
        // the next line.
        activity.finish();
        EventTracker.logEvent(v.getContext(),"add channel page", "nav_back", null);
    }

}
