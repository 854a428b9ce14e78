package com.solvoza.jiangtan.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of the recommended-apps screen: any message redraws the app list on the UI thread.
 */
final class RecommendHandler extends Handler {
    final RecommendActivity activity;

    RecommendHandler(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing() && activity.appAdapter != null) {
            activity.appAdapter.notifyDataSetChanged();
        }
        super.handleMessage(msg);
    }
}
