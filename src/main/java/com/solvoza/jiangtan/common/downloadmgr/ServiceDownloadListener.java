/*
 * Per-track download callback that keeps the manager's task lists, stored statuses and UI
 * observers in step with one download. On error it checks connectivity and pauses all downloads
 * when no network is connected. A task still downloading is moved to the paused list, broadcast
 * and stored as FAILED, and every error reaches all the manager's callbacks. On completion it
 * makes the report call for the album at most once per stored flag, writes DONE on a separate
 * thread and passes the task to the manager. Progress events fan out under the manager's lock to
 * task listeners, EventBus, callbacks and a broadcast.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.common.downloadmgr.error.StorageFullException;
import com.solvoza.jiangtan.common.util.PreferenceUtil;
import com.solvoza.lib.ApiConfigImpl;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

final class ServiceDownloadListener implements DownloadCallback {
    final Album album;
    final DownloadManager manager;
    final Track track;

    ServiceDownloadListener(DownloadManager manager, Track track, Album album) {
        this.manager = manager;
        this.track = track;
        this.album = album;
    }

    /**
     * Network state is checked first, so a loss of connectivity pauses every download even when
     * the error itself came from storage.
     */
    @Override
    public final void onError(DownloadTask downloadTask, Throwable throwable) {
        boolean connected = false;
        // The device counts as disconnected when the service is missing, its network list is null,
        // or no entry reports CONNECTED.
        ConnectivityManager connectivityManager = (ConnectivityManager) manager.context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        if (!connected) {
            manager.pauseAll();
            Toast.makeText(manager.context, "\u6CA1\u6709\u8FDE\u63A5\u7F51\u7EDC\uFF0C\u6682\u505C\u4E0B\u8F7D", Toast.LENGTH_LONG).show();
        }
        // A StorageFullException adds a second long toast; other errors show only the connectivity
        // toast, and only when offline.
        if (throwable != null && (throwable instanceof StorageFullException))
            Toast.makeText(manager.context, "\u5B58\u50A8\u7A7A\u95F4\u4E0D\u8DB3\uFF0C\u8282\u76EE\u4E0B\u8F7D\u5931\u8D25\u3002", Toast.LENGTH_LONG).show();
        // Only a task still in the downloading list is moved to paused, broadcast and marked
        // FAILED; otherwise those steps are skipped, but the callbacks below are still told.
        if (manager.downloadingTasks.contains(downloadTask)) {
            downloadTask.setStatus(DownloadTask.Status.PAUSE);
            manager.pausedTasks.add(downloadTask);
            manager.downloadingTasks.remove(downloadTask);
            Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
            intent.putExtra("type", 9);
            intent.putExtra("data_track", downloadTask.getTrack());
            intent.putExtra("data_album", downloadTask.getAlbum());
            intent.putExtra("error_info", throwable == null ? "" : throwable.getMessage());
            manager.context.sendBroadcast(intent);
            try {
                // The store gets FAILED while the in-memory status is PAUSE; a full database only
                // prints the error.
                manager.store.updateStatus(downloadTask.getTrack(), DownloadTask.Status.FAILED.code);
            } catch (SQLiteFullException sqliteFullException) {
                sqliteFullException.printStackTrace();
            }
        }
        for (Iterator iterator = manager.downloadListeners.iterator(); iterator.hasNext();) {
            DownloadCallback downloadCallback = (DownloadCallback) iterator.next();
            downloadCallback.onError(downloadTask, throwable);
        }
    }

    @Override
    public final void onComplete(DownloadTask downloadTask) {
        Context context = manager.context;
        // Once-per-album flag kept in the same "config" file that PreferenceUtil writes: album 42
        // uses key "421", and a stored 1 stops further reports.
        String key = album.getId() + "1";
        int reported = context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt(key, 0);
        if (track != null && reported == 0) {
            ApiConfigImpl.getClient().reportDownloadContent(LannoRixApplication.getInstance(), (long) track.getId(), (long) album.getId());
            PreferenceUtil.saveInt(manager.context, album.getId() + "1", 1);
        }
        // DONE is written off the calling thread, so completeTask does not wait for the database
        // write.
        new SaveDoneThread(this, downloadTask).start();
        manager.completeTask(downloadTask);
    }

    @Override
    public final void onPause() {
        try {
            // Stores PAUSE for the track this listener was built with, since onPause receives no
            // task.
            manager.store.updateStatus(track, DownloadTask.Status.PAUSE.code);
        } catch (SQLiteFullException sqliteFullException) {
            sqliteFullException.printStackTrace();
        }
    }

    @Override
    public final void onProgress(DownloadTask downloadTask) {
        // The whole fan-out, including the log and the broadcast, runs while holding manager.lock.
        synchronized (manager.lock) {
            if (manager.taskListeners != null) {
                for (DownloadManager.TaskListener listener : manager.taskListeners) {
                    if (listener != null) {
                        listener.onProgress();
                    }
                }
            }
            // A type 0 intent carrying the track id; it is sent last, after EventBus, the
            // callbacks and the log.
            Intent intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi.DownloadProcess");
            intent.putExtra("type", 0);
            intent.putExtra("data_track_id", track.getId());
            EventBus.getDefault().post(downloadTask);
            for (Iterator iterator = manager.downloadListeners.iterator(); iterator.hasNext();) {
                DownloadCallback downloadCallback = (DownloadCallback) iterator.next();
                downloadCallback.onProgress(downloadTask);
            }
            Log.d(DownloadManager.TAG,
                    DownloadManager.TAG + " updateProcess method was called. and the task is :" + downloadTask.getTrack()
                    + " speed : \u3010" + downloadTask.getSpeed() + "kbps | " + downloadTask.getDownloadedSize() + " / "
                    + downloadTask.getTotalSize() + "\u3011  progress : " + downloadTask.getProgress());
            manager.context.sendBroadcast(intent);
        }
    }
}
