/*
 * Saves a new task's track and album to the store in the background. Only after that, in
 * onPostExecute, the task is added to allTasks and the waiting queue, and the manager thread is
 * started if it is not alive.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import com.lannorix.lib.api2.image.BackgroundTask;

final class QueueTaskAsync extends BackgroundTask {
    final DownloadManager manager;
    final DownloadTask task;

    QueueTaskAsync(DownloadManager manager, DownloadTask task) {
        super();
        this.manager = manager;
        this.task = task;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        if (!manager.allTasks.contains(task)) {
            manager.allTasks.add(task);
        }
        // addTask ignores a task equal to one already waiting.
        manager.pendingTasks.addTask(task);

        if (!manager.isAlive()) {
            manager.startDownloading();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        manager.store.addTrackAndAlbum(task.getTrack(), task.getAlbum());
        return null;
    }
}
