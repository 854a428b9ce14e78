/*
 * Completion callback that DownloadTaskActionListener hands to DownloadManager.stopTask;
 * onComplete takes no action, and the parent reference is only stored.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;

final class DownloadTaskActionCallback implements DownloadManager.TaskCallback {

    final DownloadTaskActionListener parent;

    DownloadTaskActionCallback(DownloadTaskActionListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onComplete() {

    }
}
