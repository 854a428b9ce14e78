package com.solvoza.jiangtan.module.Play;

import android.view.View;

/**
 * Click handler that moves its activity to the next channel.
 */
final class LiveOptionClickListener implements View.OnClickListener {

    final LivePlayerActivity activity;

    LiveOptionClickListener(LivePlayerActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.playNextChannel();
    }
}
