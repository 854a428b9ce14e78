/*
 * Restores saved tasks on a background thread that the DownloadManager constructor starts.
 * Completed tasks are filed into albums, and unfinished ones get fresh tasks in the waiting or
 * paused list and in allTasks. skipStoragePrompt is false during the load and true afterwards, and
 * at the end the manager broadcasts type 13, calls the load listener and starts the download
 * thread if it is not alive.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import android.content.Intent;
import android.util.Log;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.storage.AppSettings;

import java.util.List;

final class LoadThread extends Thread {
    final DownloadManager manager;

    LoadThread(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        AppSettings.skipStoragePrompt = false;

        List<DownloadTask> allTasks = manager.store.getAllTasks();

        for (DownloadTask task : allTasks) {
            // DONE tasks only go to the album record, not to any queue or to allTasks.
            if (DownloadTask.Status.DONE.equals(task.getStatus())) {
                manager.recordCompletedTask(task);
                continue;
            }


            AppSettings.getInstance();
            boolean isAutoDownloadAllowed = AppSettings.getDefaultPrefs()
                    .getBoolean("do_not_wifi_auto_down", false);

            //根据配置信息来决定是否将未完成的任务插入暂停或者等待队列
            DownloadTask pendingTask = manager.createTask(task.getTrack(), task.getAlbum());
            // The task waits only when the preference is false and the network type equals 1; any
            // other combination, for example the preference set to true, pauses it.
            if (!isAutoDownloadAllowed && LannoRixApplication.getInstance().getNetworkType() == 1) {
                pendingTask.setStatus(DownloadTask.Status.WAITING);

                manager.pendingTasks.addTask(pendingTask);
            } else {
                pendingTask.setStatus(DownloadTask.Status.PAUSE);
                manager.pausedTasks.add(pendingTask);
            }

            // Keeps allTasks free of an equal entry that is already there.
            if (!manager.allTasks.contains(pendingTask)) {
                manager.allTasks.add(pendingTask);
            }
        }

        AppSettings.skipStoragePrompt = true;

        Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");

        intent.putExtra("type", 13);

        manager.context.sendBroadcast(intent);
        Log.d(DownloadManager.TAG, " " + DownloadManager.TAG + "send message .. old data load ing .");
        if (manager.loadListener != null) {
            manager.loadListener.onLoaded();
        }
        // The same isAlive check appears in QueueTaskAsync.
        if (!manager.isAlive()) {
            manager.startDownloading();
        }
    }
}
