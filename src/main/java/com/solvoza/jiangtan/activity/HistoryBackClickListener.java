/*
 * Closes ListenHistoryActivity on a back click and logs a "nav_back" event under the history page
 * name.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class HistoryBackClickListener implements View.OnClickListener {

    HistoryBackClickListener(ListenHistoryActivity activity) {
        this.activity = activity;
    }
    
    private final ListenHistoryActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
        // 事件统计
        EventTracker.logEvent(v.getContext(), "history page", "nav_back", null);
    }
}
