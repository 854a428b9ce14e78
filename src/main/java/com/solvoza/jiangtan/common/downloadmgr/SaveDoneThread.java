/*
 * Background thread that marks one task's track as DONE in the manager's store, reached through
 * the listener that started it. A full SQLite database is only logged, so the status write is
 * lost. The trailing super.run() does nothing, because no Runnable was passed to Thread.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import android.database.sqlite.SQLiteFullException;

final class SaveDoneThread extends Thread {
    final DownloadTask task;

    SaveDoneThread(ServiceDownloadListener listener,
                    DownloadTask task) {
        super();
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            listener.manager.store.updateStatus(task.getTrack(),
                    DownloadTask.Status.DONE.code);
        } catch (SQLiteFullException sqliteFullException) {
            sqliteFullException.printStackTrace();
        }
        super.run();
    }

    final ServiceDownloadListener listener;
}
