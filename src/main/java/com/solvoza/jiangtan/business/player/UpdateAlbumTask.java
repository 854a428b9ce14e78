/*
 * Runs on the record thread when PlayRecorder.updateAlbum posts it, and removes the given album
 * from the cache; a null album does nothing.
 */
package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.model.Album;

final class UpdateAlbumTask implements Runnable {
  final PlayRecorder recorder;
  final Album album;

  UpdateAlbumTask(PlayRecorder recorder, Album album) {
    this.recorder = recorder;
    this.album = album;
  }

  @Override
  public final void run() {
    if (this.album != null) {
      recorder.albumRepository.removeAlbum(this.album);
    }
  }
}
