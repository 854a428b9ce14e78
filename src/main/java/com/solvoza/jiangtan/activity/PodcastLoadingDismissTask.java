/*
 * Runnable that, when run, marks the podcast activity's pull-to-refresh list as done refreshing.
 */
package com.solvoza.jiangtan.activity;

final class PodcastLoadingDismissTask implements Runnable {
    final PodcastActivity activity;
    PodcastLoadingDismissTask(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.listView.onRefreshComplete();
    }

}
