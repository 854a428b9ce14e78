/*
 * Posted to the track list's view so the adapter refresh after a worker-thread state update runs
 * on the UI thread.
 */
package com.solvoza.jiangtan.modules.album;

final class NotifyAdapterRunnable implements Runnable {
    final UpdateTracksStateRunnable outer;

    NotifyAdapterRunnable(UpdateTracksStateRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.fragment.trackAdapter.notifyDataSetChanged();
    }
}
