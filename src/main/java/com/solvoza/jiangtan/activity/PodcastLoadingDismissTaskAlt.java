/*
 * Runnable that, when run, also ends the podcast list's pull-to-refresh state.
 */
package com.solvoza.jiangtan.activity;

final class PodcastLoadingDismissTaskAlt implements Runnable {
    final PodcastActivity activity;

    PodcastLoadingDismissTaskAlt(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.listView.onRefreshComplete();
    }
}
