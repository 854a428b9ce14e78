/*
 * Runnable that PlayerEventDispatcher posts to its handler. When it runs on that handler's looper
 * thread, it passes the album pair captured at post time to each registered listener in list
 * order.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Album;

final class AlbumChangedTask implements Runnable {
    final Album newAlbum;
    final Album oldAlbum;
    final PlayerEventDispatcher owner;

    AlbumChangedTask(PlayerEventDispatcher owner, Album oldAlbum, Album newAlbum) {
        this.owner = owner;
        this.oldAlbum = oldAlbum;
        this.newAlbum = newAlbum;
    }

    @Override
    public final void run() {
        for (PlayerListener listener : this.owner.listeners) {
            listener.onAlbumChanged(this.oldAlbum, this.newAlbum);
        }
    }
}
