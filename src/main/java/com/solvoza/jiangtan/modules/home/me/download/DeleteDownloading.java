/*
 * Cancels in-progress downloads as a BackgroundTask that calls the callback's onStart before the
 * work and onFinish after it. doInBackground makes two passes over the same list. It pauses every
 * task first, then stops each one with a DownloadProgressListener that carries this task, the
 * task's 1-based position and the list size. The caller's list is stored as it is, so it must not
 * be null.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

import java.util.ArrayList;

public class DeleteDownloading extends BackgroundTask<Void, Integer, Boolean> {
    private ArrayList<DownloadTask> tasks;
    private DownloadManager downloadManager;
    private TaskCallback callback;

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        // The first pass pauses every task before any task is stopped.
        for (DownloadTask task : tasks) {
            downloadManager.pauseTask(task, false);
        }

        int size = tasks.size();
        // Positions start at 1, so three tasks give listeners for (1, 3), (2, 3) and (3, 3).
        int index = 1;
        for (DownloadTask task : tasks) {
            downloadManager.stopTask(task, new DownloadProgressListener(DeleteDownloading.this, index, size));
            ++index;
        }
        // The result is true whatever the stop calls did.
        return true;
    }

    public DeleteDownloading(ArrayList<DownloadTask> tasks, DownloadManager downloadManager, TaskCallback callback) {
        this.tasks = tasks;
        this.downloadManager = downloadManager;
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }
}
