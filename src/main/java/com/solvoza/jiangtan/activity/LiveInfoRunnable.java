/*
 * Shares the current live broadcast using the activity's stream URL, status text and title, read
 * at the moment the runnable runs.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.business.share2.ShareUtils;

/**
 * 分享直播
 */
final class LiveInfoRunnable implements Runnable {
    final PlayLiveActivity activity;

    LiveInfoRunnable(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ShareUtils.shareLiveBroadcast(activity, activity.streamUrl, activity.statusText, activity.title);
    }
}
