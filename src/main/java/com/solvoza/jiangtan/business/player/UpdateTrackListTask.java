/*
 * Runs on the record thread when PlayRecorder.updateTrackList posts it, and saves the album with
 * the track list copied at posting time.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

final class UpdateTrackListTask implements Runnable {
  final PlayRecorder recorder;
  final Album album;
  final ArrayList tracks;

  UpdateTrackListTask(PlayRecorder recorder, Album album, ArrayList tracks) {
    this.recorder = recorder;
    this.album = album;
    this.tracks = tracks;
  }

  @Override
  public final void run() {
    recorder.albumRepository.saveAlbumTracks(this.album, this.tracks);
  }
}
