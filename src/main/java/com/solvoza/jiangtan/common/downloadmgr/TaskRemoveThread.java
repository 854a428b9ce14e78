/*
 * Background thread that deletes one task's track row from the manager's store, skipping this when
 * the task has no track, and then logs the size of the manager's all-tasks list. The album and id
 * reads that follow discard their results, and every path simply returns.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import android.util.Log;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

final class TaskRemoveThread extends Thread {
    final DownloadManager manager;
    final DownloadTask task;

    TaskRemoveThread(DownloadManager manager, DownloadTask task) {
        super();
        this.manager = manager;
        this.task = task;
    }

    @Override
    public final void run() {
        Track track = task.getTrack();
        if (track != null)
            manager.store.removeTrack(track.getId());
        Log.d(DownloadManager.TAG, (new StringBuilder()).append(DownloadManager.TAG).append("  remove ").append(manager.allTasks.size()).append("ok").toString());
        Album album = task.getAlbum();
        if (album != null)
            album.getId();
        if (album == null || album.getId() != -123) {
            return;
        } else {
            if (track != null)
                track.getAlbumId();
            return;
        }
    }
}
