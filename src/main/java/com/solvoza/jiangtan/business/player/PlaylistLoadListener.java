/*
 * Merges a freshly loaded album page into a PlayerDataSource. Pages after the current one are
 * appended and the others prepended, replacing an earlier copy of the same edge page, and the
 * current track's index is then looked up again. Every load, empty or not, notifies the data
 * source's state listeners with onPlaybackStart, and a failure notifies onPlaybackStop.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.playback.AlbumTrackHolder;

final class PlaylistLoadListener implements AlbumTrackLoader.LoadListener {
  final PlayerDataSource playlist;

  PlaylistLoadListener(PlayerDataSource source) {
    playlist = source;
  }

  @Override
  public final void onLoaded(AlbumTrackHolder holder) {
    if (!AlbumTrackHolder.isEmpty(holder)) {
      Track currentTrack = playlist.getCurrentTrack();
      if (holder.pageIndex > playlist.currentPage) {
        // Reloading the last page, e.g. page 3 again when lastPage is 3, copies each track's saved
        // position from its old copy, found by indexOf and so by Track.equals. The old copies are
        // then removed before appending.
        if (holder.pageIndex == playlist.lastPage){
          for (Track track : holder.tracks) {
            int pos = playlist.lastTracks.indexOf(track);
            if (pos >= 0 && pos < playlist.lastTracks.size()) {
              track.setHistorySeconds(playlist.lastTracks.get(pos).getHistorySeconds());
            }
          }
          playlist.tracks.removeAll(playlist.lastTracks);
        }
        playlist.tracks.addAll(holder.tracks);
        playlist.lastPage = holder.pageIndex;
        playlist.lastTracks = holder.tracks;
      } else {
        if (holder.pageIndex == playlist.startPage){
          for (Track track : holder.tracks) {
            int pos = playlist.originalTracks.indexOf(track);
            if (pos >= 0 && pos < playlist.originalTracks.size()) {
              track.setHistorySeconds(playlist.originalTracks.get(pos).getHistorySeconds());
            }
          }
          playlist.tracks.removeAll(playlist.originalTracks);
        }
        playlist.tracks.addAll(0, holder.tracks);
        playlist.startPage = holder.pageIndex;
        playlist.originalTracks = holder.tracks;
      }
      playlist.applyTracks(holder.tracks);
      // indexOf gives -1 if the current track is no longer in the list.
      playlist.trackIndex = playlist.tracks.indexOf(currentTrack);
    }
    for (PlayerDataSource.PlaybackStateListener stateListener : playlist.stateListeners) {
      stateListener.onPlaybackStart();
    }
  }

  @Override
  public final void onFailed() {
    for (PlayerDataSource.PlaybackStateListener stateListener : playlist.stateListeners) {
      stateListener.onPlaybackStop();
    }
  }

}
