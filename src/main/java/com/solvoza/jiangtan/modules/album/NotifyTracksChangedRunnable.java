/*
 * Posted by UpdateTracksStateRunnable2 after download states were updated; rebinds the whole track
 * list of the fragment it reaches through that runnable.
 */
package com.solvoza.jiangtan.modules.album;

final class NotifyTracksChangedRunnable implements Runnable {
    @Override
    public void run() {
        outer.fragment.trackAdapter.notifyDataSetChanged();
    }

    NotifyTracksChangedRunnable(UpdateTracksStateRunnable2 updateRunnable) {
        outer = updateRunnable;
    }

    final UpdateTracksStateRunnable2 outer;
}
