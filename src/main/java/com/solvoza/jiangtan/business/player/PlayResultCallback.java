/*
 * Starts online playback of the page loaded for a play request, and ignores failures.
 */
package com.solvoza.jiangtan.business.player;

import com.solvoza.jiangtan.business.playback.AlbumTrackHolder;

final class PlayResultCallback implements AlbumTrackLoader.LoadListener {
    final PlayHandler owner;

    PlayResultCallback(PlayHandler handler) {
        owner = handler;
    }

    @Override
    public void onLoaded(AlbumTrackHolder holder) {
        if (!AlbumTrackHolder.isEmpty(holder)) {
            // Marks playback as online before switching, so page loading and refresh stay enabled.
            owner.owner.localPlayback = false;
            owner.owner.playOnlineAlbum(holder.album, holder.tracks, holder.pageIndex, holder.pageCount);
        }
    }

    @Override
    public void onFailed() {
    }
}
