/*
 * Prepares a newly played online list on the executor: each track gets the current user id, a
 * listen time and saved listening progress.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;

import java.util.ArrayList;

final class TrackRefreshTask implements Runnable {
    final PlayerDataSource owner;
    final ArrayList<Track> tracks;
    final Album album;
    final ArrayList<Track> sourceTracks;

    public TrackRefreshTask(PlayerDataSource dataSource, ArrayList<Track> tracks, Album album, ArrayList<Track> srcTracks) {
        owner = dataSource;
        this.tracks = tracks;
        this.album = album;
        this.sourceTracks = srcTracks;
    }

    @Override
    public void run() {
        // Reads the owner's album at run time; playOnlineAlbum submits this task after swapping in
        // the new album.
        Track lastPlayed = PlayHistoryStore.getInstance().getLastPlayedByAlbum(owner.album.getId());
        for (Track t : tracks) {
            t.setUserId(LannoRixApplication.getInstance().getUserProfile().getUid());
            t.setListenTime(System.currentTimeMillis());

            // Progress is set in steps, and a later step overwrites an earlier one. The album's
            // last-played track goes first; then either the source list, when the given album has
            // the owner's album id, or the per-track history store.
            if (lastPlayed != null && lastPlayed.getId() == t.getId()) {
                t.setHistorySeconds(lastPlayed.getHistorySeconds());
            }
            if (null != album && sourceTracks != null) {
                // When the given album matches, only the source list is consulted, and a track not
                // in it keeps the value set above.
                if (album.getId() == owner.album.getId()) {
                    int pos = sourceTracks.indexOf(t);
                    if (pos >= 0 && pos < sourceTracks.size()) {
                        t.setHistorySeconds(sourceTracks.get(pos).getHistorySeconds());
                    }
                } else {
                    LannoRixApplication.getInstance().getUserProfile();
                    Track histTrack = PlayHistoryStore.getInstance().getTrackById(t.getId());
                    if (histTrack != null) {
                        t.setHistorySeconds(histTrack.getHistorySeconds());
                    }
                }
            } else {
                LannoRixApplication.getInstance().getUserProfile();
                Track histTrack = PlayHistoryStore.getInstance().getTrackById(t.getId());
                if (histTrack != null) {
                    t.setHistorySeconds(histTrack.getHistorySeconds());
                }
            }
        }
    }
}
