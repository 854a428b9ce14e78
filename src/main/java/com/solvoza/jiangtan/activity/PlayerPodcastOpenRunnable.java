/*
 * Opens the home page of the current podcaster; activity.podcaster must be non-null when this
 * runs.
 */
package com.solvoza.jiangtan.activity;

/**
 * 打开主播
 */
final class PlayerPodcastOpenRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerPodcastOpenRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PodcastHomePageActivity.start(activity, activity.podcaster.getId());
    }
}
