/*
 * Has the download manager refresh the download states of the album's tracks. It then posts a list
 * refresh through NotifyTracksChangedRunnable and logs that the update finished.
 */
package com.solvoza.jiangtan.modules.album;

import com.solvoza.jiangtan.common.util.AppLogger;

final class UpdateTracksStateRunnable2 implements Runnable {
    @Override
    public void run() {
        fragment.downloadManager.updateTrackStates(fragment.album);
        // Posting to the view runs the adapter refresh on the UI thread, after all states have
        // been updated.
        fragment.tracksView.post(new NotifyTracksChangedRunnable(this));
        AppLogger.logAll("updateTracksStateRunnable ends");
    }

    UpdateTracksStateRunnable2(AlbumTracksFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumTracksFragment fragment;
}
