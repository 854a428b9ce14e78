/*
 * Opens the live-broadcast share using the activity's pending key, extra text and current channel
 * title, all read at the moment it runs.
 */
package com.solvoza.jiangtan.module.Play;

import com.solvoza.jiangtan.business.share2.ShareUtils;

final class LiveTitleRunnable implements Runnable {
    final LivePlayerActivity activity;

    LiveTitleRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ShareUtils.shareLiveBroadcast(activity, activity.pendingKey, activity.extraText, activity.currentChannel.getTitle());
    }
}
