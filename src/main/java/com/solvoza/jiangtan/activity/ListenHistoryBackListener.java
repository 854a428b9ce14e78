/*
 * On click, logs a nav_back event for the replay page and then finishes the ListenHistoryActivity.
 * The event carries no extra parameters.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class ListenHistoryBackListener implements View.OnClickListener {
    final ListenHistoryActivity activity;

    ListenHistoryBackListener(ListenHistoryActivity listenhistoryactivity) {
        activity = listenhistoryactivity;
    }

    @Override
    public final void onClick(View view) {
        EventTracker.logEvent(view.getContext(), "replay page", "nav_back", null);
        activity.finish();
    }
}
