/*
 * Joins the album cache and the track cache so an album and its tracks are saved, loaded and
 * removed together. Tracks are linked to their album only through the album's id and title, which
 * are written onto each track before saving and used as the key for loading and deleting.
 */
package com.solvoza.jiangtan.business.storage;

import android.content.Context;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;

import java.util.ArrayList;

public final class AlbumTrackCache {
  private AlbumCacheDatabase albumDatabase;
  private TrackCacheHelper trackDatabase;

  public AlbumTrackCache(Context context) {
    super();
    albumDatabase = new AlbumCacheDatabase(context);
    trackDatabase = new TrackCacheHelper(context);
  }

  public final Album getAlbum(long albumId, String title) {
    return albumDatabase.findAlbum(albumId, title);
  }

  public final ArrayList<Track> getTracks(Album album) {
    ArrayList<Track> tracks = null;
    if (album != null) {
      tracks = trackDatabase.loadTracks(album.getId(), album.getTitle());
    }
    return tracks;
  }

  /**
   * Stamps each track with the album's id and title so loadTracks can find them later. The album
   * row is written first, and tracks are saved only when that succeeds; a null album or list
   * returns false.
   */
  public final boolean saveAlbumTracks(Album album, ArrayList<Track> trackList) {
    boolean isSuccessful = false;
    if (album != null && trackList != null) {
      for (Track track : trackList) {
        track.setAlbumId(album.getId());
        track.setAlbumTitle(album.getTitle());
      }
      isSuccessful = albumDatabase.saveAlbum(album);
      if (isSuccessful) {
        isSuccessful = trackDatabase.saveTracks(trackList);
      }
    }
    return isSuccessful;
  }

  /**
   * Tracks are deleted first, and the album row is removed only when the track deletion reports
   * success; otherwise false is returned and the album row stays.
   */
  public final boolean removeAlbum(Album album) {
    boolean isSuccessful = false;
    if (album != null) {
      boolean deleted = trackDatabase.deleteTracks(album.getId(), album.getTitle());
      if (deleted) {
        isSuccessful = albumDatabase.deleteAlbum(album.getId(), album.getTitle());
      } else {
        isSuccessful = deleted;
      }
    }
    return isSuccessful;
  }
}
