package com.solvoza.jiangtan.module.Play;

import android.view.View;

/**
 * Click handler that moves its activity to the previous channel.
 */
final class LiveSecondaryClickListener implements View.OnClickListener {
    final LivePlayerActivity activity;

    LiveSecondaryClickListener(LivePlayerActivity secondaryActivity) {
        activity = secondaryActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.playPreviousChannel();
    }
}
