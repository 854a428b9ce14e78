package com.solvoza.jiangtan.module.Play;

import android.view.View;

/**
 * Click handler that opens the live detail for its activity.
 */
final class LiveActivityClickListener implements View.OnClickListener {
    final LivePlayerActivity activity;

    LiveActivityClickListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LivePlayerActivity.openLiveDetail(activity);
    }
}
