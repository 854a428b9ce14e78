/*
 * Closes the podcast station screen on back and logs a "nav_back" event; the view's context still
 * works after finish().
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

/**
 * 点击返回
 */
final class PodcastBackClickListener implements View.OnClickListener {
    final PodcastActivity activity;

    PodcastBackClickListener(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        EventTracker.logEvent(v.getContext(),"podcast station", "nav_back", null);
    }
}
