/*
 * Back-button handler for ConcernsActivity: it logs "nav_back" under "Subscribe page" first, then
 * finishes the activity, the reverse of the order BackClickListener uses.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class ConcernsBackClickListener implements View.OnClickListener {

    final ConcernsActivity activity;

    ConcernsBackClickListener(ConcernsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(v.getContext(), "Subscribe page", "nav_back", null);
        activity.finish();
    }
}
