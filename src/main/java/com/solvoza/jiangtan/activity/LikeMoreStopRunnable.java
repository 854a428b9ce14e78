/*
 * Ends the refresh animation on LikeMoreActivity's pull list when run, with no other effect.
 */
package com.solvoza.jiangtan.activity;

final class LikeMoreStopRunnable implements Runnable {
    final LikeMoreActivity activity;

    LikeMoreStopRunnable(LikeMoreActivity likemoreactivity) {
        activity = likemoreactivity;
    }

    @Override
    public final void run() {
        activity.pullListView.onRefreshComplete();
    }
}
