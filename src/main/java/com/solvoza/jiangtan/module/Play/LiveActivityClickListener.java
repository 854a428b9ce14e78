package com.solvoza.jiangtan.module.Play;

import android.view.View;

/**
 * Click handler that shares the current live broadcast of its activity.
 */
final class LiveActivityClickListener implements View.OnClickListener {
    final LivePlayerActivity activity;

    LiveActivityClickListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.postPendingKeyTask();
    }
}
