/*
 * Queues every track of an album for download as a BackgroundTask, showing a progress dialog and
 * reporting skipped tracks by toast. onPreExecute shows the dialog, doInBackground walks the track
 * list and adds eligible tracks to the DownloadManager, onProgressUpdate rewrites the dialog text,
 * and onPostExecute dismisses it and shows the summary toasts. The skip counters are instance
 * fields filled in doInBackground and read in onPostExecute. An UpdateUi broadcast carrying the
 * album is sent before and after the loop.
 */
package com.solvoza.jiangtan.business.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.downloadmgr.network.StorageUtil;
import com.solvoza.jiangtan.common.widget.TextProgressDialog;
import com.solvoza.lib.util.ToastUtil;

import java.util.List;

/**
 * 下载该专辑的所有集
 */
public class GetDownloadAllAlbum extends BackgroundTask {
    private Context context;
    private TextProgressDialog loadingDialog;
    /**
     * Size of the album's track list; it is the total shown in the progress text, not
     * album.getCount().
     */
    private int trackCount;
    private DownloadManager downloadManager;
    private int alreadyDownloadedCount = 0;
    /**
     * Each track either lands in exactly one of these four counters or is added to the download
     * queue.
     */
    private int sdcardUnavailableCount = 0;
    private int sdcardWriteBlockedCount = 0;
    private int queueFullCount = 0;


    @Override
    protected final void onPostExecute(Object result) {
        Album album = (Album) result;
        // Nothing, not even dialog dismissal, happens once the hosting Activity is finishing.
        if (context != null && ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            return;
        }
        if (loadingDialog != null) {
            try {
                if (context != null && (context instanceof Activity)) {
                    if (!((Activity) context).isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The summary toasts need a positive album count, and the queued-message toast shows
        // whenever that holds, even if every track was skipped.
        if (album != null && context != null && album.getCount() > 0) {
            if (sdcardUnavailableCount > 0) {
                String template = context.getString(R.string.album_toast_sdcard_out_queue);
                String text = String.format(template, "" + sdcardUnavailableCount);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            if (sdcardWriteBlockedCount > 0) {
                String template = context.getString(R.string.album_toast_sdcard_write_out_queue);
                String text = String.format(template, "" + sdcardWriteBlockedCount);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
            if (queueFullCount > 0) {
                String template = context.getString(R.string.album_toast_queue_out_queue);
                String text = String.format(template, "" + queueFullCount);
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }

            ToastUtil.showToast(context, context.getString(R.string.album_toast_tack_in_queue));
        }
        super.onPostExecute(result);
    }
    @Override
    protected final void onPreExecute() {
        loadingDialog.setProgressText(context.getString(R.string.album_dialog_load_title));
        try {
            loadingDialog.show();
        } catch (Exception e) {
            // failing to show the dialog does not stop the task
        }
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Album[] a = (Album[]) params;
        Album album = null;
        int id = 0;
        // Only the first album in params is used; any further entries are ignored.
        if (a != null && a.length > 0) {
            album = a[0];
            id = album.getId();
        }

        if (id <= 0) id = Math.abs(id);
        if (album != null) {
            List<Track> trackList = album.getTrackList();
            final int count = album.getCount();
            if (album != null && trackList != null) {
                trackCount = album.getTrackList().size();

                // 传递一次该足碼的数据至下载列表
                Intent intent_data = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
                // The type extra tells this pre-loop broadcast, 8, apart from the post-loop one,
                // 14.
                intent_data.putExtra("type", 8);
                intent_data.putExtra("data_album", album);
                context.sendBroadcast(intent_data);
                long before_time = System.currentTimeMillis();
                for (int i = 0; i < trackList.size(); i++) {
                    Track track = trackList.get(i);
                    // Checks run in this order, so an already queued track is counted as such even
                    // when storage is unavailable.
                    if (downloadManager.isTrackQueued(track, album))
                        alreadyDownloadedCount++;
                    else if (!StorageUtil.isExternalStorageReady()) {// SDCard不可用
                        sdcardUnavailableCount++;
                    } else if (!StorageUtil.isExternalStorageMounted()) {// SDCard无法写入
                        sdcardWriteBlockedCount++;
                    } else if (downloadManager.getQueueSize() >= 500) {
                        queueFullCount++;
                    } else {
                        downloadManager.addToDownload(track, album);

                        // Progress is throttled: it is published only after an add that comes more
                        // than 500 ms after the last publish or the loop start. For example, adds
                        // at 200, 400 and 600 ms publish once, at 600. Skipped tracks never
                        // publish.
                        long after_time = System.currentTimeMillis();
                        if ((after_time - before_time) > 500) {
                            before_time = after_time;
                            // i + 1 is the one-based position in the list, not the number added so
                            // far; the second value is album.getCount().
                            publishProgress(i + 1, count);
                        }
                    }
                }

                // 传递一次该足碼的数据至下载列表
                Intent data_intent = new Intent("com.solvoza.fm.download.DownloadService.UpdateUi");
                data_intent.putExtra("type", 14);
                data_intent.putExtra("data_album", album);
                context.sendBroadcast(data_intent);

            }
        }
        return album;
    }

    public GetDownloadAllAlbum(Context context) {
        this.context = context;
        loadingDialog = new TextProgressDialog(this.context, context.getString(R.string.album_dialog_load_title));
        downloadManager = DownloadService.getManager(context);
    }

    @Override
    protected final void onProgressUpdate(Object... params) {
        if (params != null) {

            int downloadcount;

            // A missing or non-Integer first value shows 0; the second published value is not
            // read.
            if (params.length > 0 && (params[0] instanceof Integer)) {
                downloadcount = (Integer) params[0];
            } else {
                downloadcount = 0;
            }
            if (loadingDialog != null) {
                loadingDialog.setProgressText(String.format(context.getString(R.string.album_dialog_load_content), String.valueOf(downloadcount), "" + trackCount));
            }
            super.onProgressUpdate(params);
        }
    }
}
