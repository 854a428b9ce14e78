/*
 * Retry hook for the like-more screen: it shows the loading state and then requests
 * recommendations again.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class LikeMoreRetryCallback implements DoneCallback {
    final LikeMoreActivity activity;

    LikeMoreRetryCallback(LikeMoreActivity likemoreactivity) {
        activity = likemoreactivity;
    }

    @Override
    public final void onDone() {
        activity.emptyView.showLoading();
        activity.loadRecommendations();
    }
}
