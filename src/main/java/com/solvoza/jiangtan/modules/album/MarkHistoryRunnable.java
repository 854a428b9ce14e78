/*
 * Copies saved playback positions from play history onto the matching tracks of an album. It then
 * posts a list refresh to the track view of AlbumTracksFragment.
 */
package com.solvoza.jiangtan.modules.album;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;

import java.util.List;

final class MarkHistoryRunnable implements Runnable {
    @Override
    public void run() {
        // A null album or track list means no history is applied and no refresh is posted.
        if (album != null && album.getTrackList() != null) {
            List<Track> historyTracks = PlayHistoryStore.getInstance().getHistoryByAlbum(album.getId());
            for (Track track : album.getTrackList()) {
                // indexOf matches tracks through Track.equals, so a history entry applies to every
                // album track it equals; tracks without an entry keep their current history
                // seconds.
                int index = historyTracks.indexOf(track);
                if (index >= 0) {
                    Track historyTrack = historyTracks.get(index);
                    track.setHistorySeconds(historyTrack.getHistorySeconds());
                }
            }
            // Posting to the view runs the adapter refresh on the UI thread after all tracks have
            // been updated.
            fragment.tracksView.post(new NotifyAdapterRunnable2(MarkHistoryRunnable.this));
        }
    }

    MarkHistoryRunnable(AlbumTracksFragment fragment, Album album) {
        this.fragment = fragment;
        this.album = album;
    }

    final AlbumTracksFragment fragment;

    final Album album;
}
