/*
 * Reacts to a track change in the data source by switching engine auto-play on and telling the
 * controller's listener about the album and then the track.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

final class PlaylistSwitchHandler implements PlayerDataSource.TrackChangeListener {
  final PlayerController controller;

  PlaylistSwitchHandler(PlayerController c) { controller = c;}

  @Override
  public final void onTrackChanged(Album oldAlbum, Album newAlbum, Track oldTrack, Track newTrack) {
    controller.engine.setAutoPlay(true);
    if (controller.listener != null) {
      controller.listener.onAlbumChanged(oldAlbum, newAlbum);
      controller.listener.onTrackChanged(oldTrack, newTrack);
    }
    // The same track id only resumes a paused engine; a different track goes through play(), which
    // may start an ad.
    if ((oldTrack != null && newTrack != null) && oldTrack.getId() == newTrack.getId()) {
      if (controller.state == PlayState.PAUSED) {
        controller.engine.play();
      }
      return;
    } else {
      controller.play();
    }
  }
}
