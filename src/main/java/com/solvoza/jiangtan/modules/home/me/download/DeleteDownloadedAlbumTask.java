/*
 * Deletes downloaded albums off the UI thread as a BackgroundTask. onPreExecute calls the
 * callback's onStart, doInBackground asks the DownloadManager to remove each non-null album and
 * publishes progress, and onPostExecute calls onFinish. The constructor puts exactly one album in
 * the list.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import com.lannorix.lib.api2.image.BackgroundTask;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;

import java.util.ArrayList;

public class DeleteDownloadedAlbumTask extends BackgroundTask<Void, Integer, Boolean> {
    /**
     * Holds the single album given to the constructor; a null album is still added but is skipped
     * during removal.
     */
    private ArrayList<Album> albums = new ArrayList<>();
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
        // index counts only removed albums, so a list holding one non-null album publishes (1, 1),
        // and one holding null publishes nothing.
        int size = albums.size();
        int index = 1;
        for (Album album : albums) {
            if (album != null) {
                downloadManager.removeAlbum(album);
                publishProgress(index, size);
                ++index;
            }
        }

        // The result is true even when nothing was removed.
        return true;
    }

    public DeleteDownloadedAlbumTask(Album album, DownloadManager downloadManager, TaskCallback callback) {
        this.albums.add(album);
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
