/*
 * Runs on the fragment's worker thread: asks the download manager to update the album's track
 * states, then posts an adapter refresh back to the track list's UI thread.
 */
package com.solvoza.jiangtan.modules.album;

import com.solvoza.jiangtan.common.util.AppLogger;

final class UpdateTracksStateRunnable implements Runnable {
    final DownloadTracksFragment fragment;

    UpdateTracksStateRunnable(DownloadTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.downloadController.updateTrackStates(fragment.album);
        fragment.tracks.post(new NotifyAdapterRunnable(this));
        AppLogger.logAll("updateTracksStateRunnable ends");
    }
}
