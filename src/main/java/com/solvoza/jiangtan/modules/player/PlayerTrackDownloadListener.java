/*
 * Download callback that passes only progress events to the track fragment's onDownloadTaskUpdate.
 * Completion, error and pause events are received and dropped.
 */
package com.solvoza.jiangtan.modules.player;

import com.solvoza.jiangtan.common.downloadmgr.DownloadCallback;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

final class PlayerTrackDownloadListener implements DownloadCallback {
    final PlayerTrackFragment fragment;

    PlayerTrackDownloadListener(PlayerTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(DownloadTask task) {
    }

    @Override
    public final void onError(DownloadTask task, Throwable err) {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onProgress(DownloadTask task) {
        // Each progress event hands over the task itself, and the fragment reads the task's state
        // from that object.
        fragment.onDownloadTaskUpdate(task);
    }
}
