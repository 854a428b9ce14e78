package com.solvoza.jiangtan.module.Play;

import android.view.View;

/**
 * Click handler that forwards to onSecondaryClick on its activity.
 */
final class LiveSecondaryClickListener implements View.OnClickListener {
    final LivePlayerActivity activity;

    LiveSecondaryClickListener(LivePlayerActivity secondaryActivity) {
        activity = secondaryActivity;
    }

    @Override
    public final void onClick(View v) {
        LivePlayerActivity.onSecondaryClick(activity);
    }
}
