/*
 * Closes the live player screen when its close button is tapped; no analytics or player calls
 * happen here.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * 关闭按钮的点击事件
 */
final class LiveCloseClickListener implements View.OnClickListener {
    final PlayLiveActivity activity;

    LiveCloseClickListener(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
