/*
 * Retry hook for the live screen: it shows the loading state, then asks LiveActivity to load
 * channels again.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class LiveRetryCallback implements DoneCallback {
    final LiveActivity activity;

    LiveRetryCallback(LiveActivity liveactivity) {
        activity = liveactivity;
    }

    @Override
    public final void onDone() {
        activity.emptyView.showLoading();
        activity.loadChannels();
    }
}
