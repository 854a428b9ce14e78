package com.solvoza.jiangtan.business.services;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;

/**
 * Handles the load of album albumId.
 */
final class PlayerAlbumCallback extends RequestCallback {
    final PlayerService service;

    final int albumId;

    PlayerAlbumCallback(PlayerService service, int id) {
        this.service = service;
        this.albumId = id;
    }

    /**
     * A returned album is given type 0 and passed to playAlbum. With
     * no album, resetPlayback runs only if no playlist is loaded or the loaded album is not albumId.
     */
    @Override
    public final void onResponse(ApiResult result) {
        Album localAlbum = (Album)result.getData();
        if (localAlbum != null) {
            localAlbum.setAlbumType(0);
            this.service.playAlbum(localAlbum);
        } else if (this.service.playlist == null || this.service.playlist.getAlbum().getId() != albumId) {
            PlayerService.resetPlayback(this.service);
        }

    }

    /**
     * A failure uses the same playlist check.
     */
    @Override
    public final void onFailure(ApiResult result) {
        if (this.service.playlist == null || this.service.playlist.getAlbum().getId() != albumId) {
            PlayerService.resetPlayback(this.service);
        }
    }
}
