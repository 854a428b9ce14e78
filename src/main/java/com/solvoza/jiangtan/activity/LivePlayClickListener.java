package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * 播放按钮的点击监听
 */
final class LivePlayClickListener implements View.OnClickListener {
    final PlayLiveActivity activity;

    LivePlayClickListener(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Play and pause share one button; togglePlayback decides which action to take.
        PlayLiveActivity.togglePlayback(activity);
    }
}
