/*
 * Logs a "nav_back" event under "replay page", then closes the subscription screen.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

/**
 * 返回按钮的点击事件
 */
final class SubscribeBackClickListener implements View.OnClickListener {
    final MySubscribeActivity activity;

    SubscribeBackClickListener(MySubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.logEvent(v.getContext(),"replay page", "nav_back", null);
        activity.finish();
    }
}
