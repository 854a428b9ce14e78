/*
 * Stops the refresh indicator on LikeMoreActivity's pull list when run; it touches no data.
 */
package com.solvoza.jiangtan.activity;

final class LikeMoreRefreshRunnable implements Runnable {
    final LikeMoreActivity activity;

    LikeMoreRefreshRunnable(LikeMoreActivity likemoreactivity) {
        activity = likemoreactivity;
    }

    @Override
    public final void run() {
        activity.pullListView.onRefreshComplete();
    }
}
