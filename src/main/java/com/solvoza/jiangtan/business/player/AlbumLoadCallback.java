/*
 * First stage of refreshing the current online album: it reads the loaded album's sort type and
 * lastContent, then requests the filtered page and hands the result to TrackMergeCallback, which
 * does the merge.
 */
package com.solvoza.jiangtan.business.player;

import com.solvoza.jiangtan.business.playback.AlbumTrackHolder;

final class AlbumLoadCallback implements AlbumTrackLoader.LoadListener {
    final PlayerDataSource owner;

    AlbumLoadCallback(PlayerDataSource source) {
        owner = source;
    }

    @Override
    public void onLoaded(AlbumTrackHolder holder) {
        if (!AlbumTrackHolder.isEmpty(holder)) {
            String lastContent = holder.album.getLastContent();
            // The owner's sort type is replaced before the second request, so that page is fetched
            // in the album's saved order.
            owner.sortType = holder.album.getSortType();
            AlbumTrackLoader.loadTrackPageFiltered(owner.context, owner.album.getId(),
                    holder.pageIndex, owner.sortType, owner.album.getLastDownloadAt(), new TrackMergeCallback(this, lastContent));
        }
    }

    @Override
    public void onFailed() {
        // A failed first stage clears pageLoading, so refreshCurrentTrack may try again.
        owner.pageLoading = false;
    }
}
