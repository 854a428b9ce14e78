/*
 * Computes the size of the activity's files directory and shows it, formatted, in the settings
 * cache-size label once cleaning has finished.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.lib.util.StorageUtils;

/**
 * 刷新缓存大小
 */
final class CacheSizeRefreshTask implements Runnable {
    final CleanCacheTask task;

    CacheSizeRefreshTask(CleanCacheTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The directory walk runs on the thread of the handler this task was posted to.
        task.callback.activity.cacheTotalText.setText(StorageUtils.formatSize(StorageUtils.getDirSize(task.callback.activity.getFilesDir())));
    }
}
