/*
 * Background thread that, for one album, has the manager update its tracks' states first and only
 * then removes the album from the manager's store.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import com.lannorix.lib.api2.model.Album;

final class AlbumDownloadThread extends Thread {
    final Album album;
    final DownloadManager manager;

    AlbumDownloadThread(DownloadManager manager, Album album) {
        super();
        this.manager = manager;
        this.album = album;
    }

    @Override
    public final void run() {
        manager.updateTrackStates(album);
        manager.store.removeAlbum(album.getId());
    }
}
