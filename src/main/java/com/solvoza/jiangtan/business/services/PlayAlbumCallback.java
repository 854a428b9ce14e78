/*
 * Chooses which album id to hand to PlayerService.loadPage after an album request, and calls
 * loadPage exactly once on every response or failure.
 */
package com.solvoza.jiangtan.business.services;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.List;

final class PlayAlbumCallback extends RequestCallback {
    final PlayerService playerService;
    final int albumId;


    PlayAlbumCallback(PlayerService playerService, int albumId) {
        super();
        this.playerService = playerService;
        this.albumId = albumId;
    }

    @Override
    public final void onResponse(ApiResult apiResult) {
        Album data = (Album) apiResult.getData();
        if (data != null) {
            // A positive constructor id wins, then the response album's id, then the first track's
            // album id: with a constructor id of 0, an album id of 0 and a first track from album
            // 42, loadPage gets 42. An empty track list keeps the non-positive value.
            int albumId = this.albumId;
            if (albumId <= 0) {
                albumId = data.getId();
            }
            if (albumId <= 0) {
                List<Track> trackList = data.getTrackList();
                if (trackList != null && trackList.size() > 0) {
                    Track track = trackList.get(0);
                    if (track == null) {
                        albumId = 0;
                    } else {
                        albumId = track.getAlbumId();
                    }
                }
            }
            // currentPage is a static field, so this page number is shared across PlayerService
            // instances.
            PlayerService.currentPage = data.getCurrentPage();
            playerService.loadPage(albumId);
            return;
        }
        playerService.loadPage(albumId);
    }

    @Override
    public final void onFailure(ApiResult apiResult) {
        playerService.loadPage(albumId);
    }
}
