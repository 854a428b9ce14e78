/*
 * Background thread that removes a track's row from the manager's store and then its files through
 * DownloadManager's static helpers. When an album is given, its files, located by title and id,
 * are deleted as well. The track must be non-null, because its id is read first.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

final class TrackDeleteThread extends Thread {
    final Album album;
    final DownloadManager manager;
    final Track track;

    TrackDeleteThread(DownloadManager manager, Track track, Album album) {
        super();
        this.manager = manager;
        this.track = track;
        this.album = album;
    }

    @Override
    public final void run() {
        manager.store.removeTrack(track.getId());
        DownloadManager.deleteTrackFiles(track, album);
        if (album != null) {
            DownloadManager.deleteAlbumFiles(album.getTitle(), album.getId());
            album.getId();
        }
        if (album == null || album.getId() != -123) {
            return;
        }
        track.getAlbumId();
    }
}
