/*
 * Opens the track list of the album currently loaded in the player; nothing happens if the
 * activity has no current album.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

/**
 * 打开专辑
 */
final class PlayerAlbumOpenRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerAlbumOpenRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Album album = activity.getCurrentAlbum();
        if (album != null) {
            AlbumTrackListActivity.launch(activity, album);
        }
    }
}
