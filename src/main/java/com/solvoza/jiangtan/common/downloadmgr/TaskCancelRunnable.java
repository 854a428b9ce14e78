/*
 * Cancels one task by checking, in order, the manager's downloading list, pending queue and paused
 * list. The first list that holds it loses it, the optional callback's onComplete runs, and
 * finishRemoval drops the task from allTasks. A downloading task is stopped before removal. If no
 * list holds it, nothing happens and the callback is not called.
 */
package com.solvoza.jiangtan.common.downloadmgr;

final class TaskCancelRunnable implements Runnable {
    final DownloadManager.TaskCallback callback;
    final DownloadManager manager;
    final DownloadTask task;

    TaskCancelRunnable(DownloadManager manager, DownloadTask task, DownloadManager.TaskCallback callback) {
        this.manager = manager;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (manager.downloadingTasks.indexOf(task) >= 0) {
            task.stop();
            manager.downloadingTasks.remove(task);
            if (callback != null)
                callback.onComplete();
            finishRemoval();
        } else {
            // Pending entries are matched with equals, skipping nulls; the return after removal
            // stops the scan, so the paused list is not checked.
            for (int i = 0; i < manager.pendingTasks.getTasks().size(); i++) {
                DownloadTask queuedTask = manager.pendingTasks.getTasks().get(i);
                if (queuedTask != null && queuedTask.equals(task)) {
                    manager.pendingTasks.getTasks().remove(task);
                    if (callback != null)
                        callback.onComplete();
                    finishRemoval();
                    return;
                }
            }
            if (manager.pausedTasks.indexOf(task) >= 0) {
                manager.pausedTasks.remove(task);
                if (callback != null)
                    callback.onComplete();
                finishRemoval();
            }
        }
    }

    /**
     * Each non-null task listener gets onPaused only when the task was actually in allTasks, so a
     * second removal of the same task stays silent.
     */
    private void finishRemoval() {
        if (manager.allTasks.remove(task)) {
            if (manager.taskListeners != null) {
                for (DownloadManager.TaskListener listener : manager.taskListeners) {
                    if (listener != null) {
                        task.getTrack();
                        task.getAlbum();
                        listener.onPaused();
                    }
                }
            }
        }
    }
}
