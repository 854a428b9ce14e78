/*
 * Second stage of refreshing the current online album: it makes a freshly loaded page the whole
 * track list, keeping progress and the playing track.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.playback.AlbumTrackHolder;

final class TrackMergeCallback implements AlbumTrackLoader.LoadListener {
    final AlbumLoadCallback owner;
    final String lastContent;

    TrackMergeCallback(AlbumLoadCallback callback, String cont) {
        owner = callback;
        lastContent = cont;
    }

    @Override
    public void onLoaded(AlbumTrackHolder holder) {
        if (!AlbumTrackHolder.isEmpty(holder)) {
            Track lastTrack = owner.owner.getCurrentTrack();

            // Progress is copied from matching tracks in the old list; matching relies on
            // Track.equals through indexOf.
            for (Track t : holder.tracks) {
                int pos = owner.owner.tracks.indexOf(t);
                if (pos >= 0 && pos < holder.tracks.size()) {
                    Track oTrack = owner.owner.tracks.get(pos);
                    t.setHistorySeconds(oTrack.getHistorySeconds());
                }
            }

            // All three list references, the page, the holder and the album are replaced.
            // lastContent, read by AlbumLoadCallback from the first-stage album, is set on the new
            // album.
            owner.owner.tracks = holder.tracks;
            owner.owner.originalTracks = owner.owner.tracks;
            owner.owner.lastTracks = owner.owner.tracks;
            owner.owner.currentPage = holder.pageIndex;
            owner.owner.holder = holder;

            owner.owner.album = holder.album;
            holder.album.setLastContent(lastContent);
            owner.owner.album.setLastContent(lastContent);
            owner.owner.album.setTrackList(owner.owner.tracks);

            owner.owner.tracks = holder.tracks;
            owner.owner.holdersByPage.put(holder.pageIndex, owner.owner.holder);
            // The playing track is found again in the new list; if it is missing, indexOf gives -1
            // and getCurrentTrack returns null.
            owner.owner.trackIndex = owner.owner.tracks.indexOf(lastTrack);
            // The loaded range becomes this single page.
            owner.owner.lastPage = owner.owner.currentPage;
            owner.owner.startPage = owner.owner.currentPage;
            // Set after a successful merge, so further refreshCurrentTrack calls do nothing while
            // it stays true.
            owner.owner.pageLoading = true;
        }
    }

    @Override
    public void onFailed() {
        owner.owner.pageLoading = false;
    }
}
