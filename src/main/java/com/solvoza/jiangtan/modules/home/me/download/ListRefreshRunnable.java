/*
 * Redraws the detail screen's track list through its adapter; TrackItemClickListener posts it with
 * a delay after starting playback.
 */
package com.solvoza.jiangtan.modules.home.me.download;

final class ListRefreshRunnable implements Runnable {
    final TrackItemClickListener listener;

    ListRefreshRunnable(TrackItemClickListener t) {
        listener = t;
    }

    @Override
    public final void run() {
        listener.activity.adapter.notifyDataSetChanged();
    }
}
