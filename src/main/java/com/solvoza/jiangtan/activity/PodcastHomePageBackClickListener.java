/*
 * Back button handler for the podcaster home page: it logs a nav_back event with the view's
 * context, then finishes the activity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class PodcastHomePageBackClickListener implements View.OnClickListener {
    final PodcastHomePageActivity activity;

    PodcastHomePageBackClickListener(PodcastHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(v.getContext(), "personal podcast", "nav_back", null);
        activity.finish();
    }

}
