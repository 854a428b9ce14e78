package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * 分享按钮的点击监听
 */
final class LiveShareClickListener implements View.OnClickListener {
    final PlayLiveActivity activity;

    LiveShareClickListener(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The share button: shares the live stream once its URL is known.
        PlayLiveActivity.postStreamUpdate(activity);
    }
}
