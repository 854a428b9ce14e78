/*
 * Handles a choice in the item dialog for one download task in DownloadManagerActivity. The task
 * is looked up by the position captured at construction. Choice 0 pauses, restarts or resumes it
 * depending on its status, and choice 1 stops it. The track list is redrawn after any choice
 * whenever the task exists.
 */
package com.solvoza.jiangtan.activity;

import android.content.DialogInterface;

import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

final class DownloadTaskActionListener implements DialogInterface.OnClickListener {

    final DownloadManagerActivity activity;

    final int position;

    DownloadTaskActionListener(DownloadManagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadTask task = activity.trackAdapter.getTask(position);
        // A null task from getTask ends the click with no action and no redraw.
        if (task != null) {
            switch (which) {
                case 0:
                    // Pause a running task, restart a failed one, resume a paused one
                    switch (task.getStatus()) {
                        case WAITING:
                        case INIT:
                        case DOWNING:
                            activity.downloadManager.pauseTask(task, true);
                            break;
                        // A failed task has its track removed through deleteTrack before
                        // resumeTask is called; any status not listed falls to default and is left
                        // as is.
                        case FAILED:
                            activity.downloadManager.deleteTrack(task.getTrack(), task.getAlbum());
                            activity.downloadManager.resumeTask(task);
                            break;
                        case PAUSE:
                            activity.downloadManager.resumeTask(task);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    activity.downloadManager.stopTask(task, new DownloadTaskActionCallback(this));
                    break;
                default:
                    break;
            }
            activity.trackAdapter.notifyDataSetChanged();
        }
    }
}
