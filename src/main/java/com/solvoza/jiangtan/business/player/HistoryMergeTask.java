/*
 * Copies listening progress from the owner's current track list into a newly loaded list of the
 * same album, and runs on the shared executor.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

final class HistoryMergeTask implements Runnable {
    final PlayerDataSource owner;
    final Album album;
    final ArrayList<Track> tracks;

    public HistoryMergeTask(PlayerDataSource dataSource, Album album, ArrayList<Track> tracks) {
        owner = dataSource;
        this.album = album;
        this.tracks = tracks;
    }

    @Override
    public void run() {
        // It reads owner.album and owner.tracks when it runs, not when it was submitted, and does
        // nothing when the album ids differ or the owner's list is empty.
        if (owner.album != null && owner.album.getId() == album.getId()) {
            if (owner.tracks != null && owner.tracks.size() > 0) {
                for (Track t : tracks) {
                    // Matching uses indexOf, so a track counts as the same when Track.equals says
                    // so.
                    int pos = owner.tracks.indexOf(t);
                    if (pos >= 0 && pos < owner.tracks.size()) {
                        t.setHistorySeconds(owner.tracks.get(pos).getHistorySeconds());
                    }
                }
            }
        }
    }
}
