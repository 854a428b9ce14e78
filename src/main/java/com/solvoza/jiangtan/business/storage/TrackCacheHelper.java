package com.solvoza.jiangtan.business.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.converter.TrackConverter;

import java.util.ArrayList;

/**
 * Local track cache beside AlbumCacheDatabase: the tracks of a cached album, found by the album's
 * (id, title) pair like the album itself. Rows use TrackConverter's columns plus album_title.
 */
public final class TrackCacheHelper extends SQLiteOpenHelper {

  private static final String DATABASE_TRACK = "db_cache_track";
  private static final int DATABASE_TRACK_VERSION = 1;

  private static final String TRACK_TABLE = "table_cache_track";

  public TrackCacheHelper(Context context) {
    super(context, DATABASE_TRACK, null, DATABASE_TRACK_VERSION);
  }

  /**
   * Each track replaces the row with its id and album; all or nothing. The tracks must carry
   * their album id and title (AlbumTrackCache stamps them).
   */
  public final boolean saveTracks(ArrayList<Track> tracks) {
    boolean isOk = false;
    SQLiteDatabase database = getWritableDatabase();
    database.beginTransaction();
    try {
      for (Track track : tracks) {
        String albumTitle = track.getAlbumTitle() == null ? "" : track.getAlbumTitle();
        database.delete(TRACK_TABLE, "id = ? and album_id = ? and album_title = ?",
            new String[] { String.valueOf(track.getId()), String.valueOf(track.getAlbumId()), albumTitle });
        ContentValues values = TrackConverter.toContentValues(track);
        values.put("album_title", albumTitle);
        if (database.insert(TRACK_TABLE, null, values) < 0) {
          return false;
        }
      }
      database.setTransactionSuccessful();
      isOk = true;
    } finally {
      database.endTransaction();
    }
    return isOk;
  }

  /**
   * The album's tracks in display order; an empty list when none are cached.
   */
  public final ArrayList<Track> loadTracks(int albumId, String albumTitle) {
    ArrayList<Track> tracks = new ArrayList<Track>();
    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().query(TRACK_TABLE, null, "album_id = ? and album_title = ?",
          new String[] { String.valueOf(albumId), albumTitle == null ? "" : albumTitle }, null, null, "displayorder");
      while (cursor.moveToNext()) {
        Track track = TrackConverter.fromCursor(cursor);
        track.setAlbumTitle(cursor.getString(cursor.getColumnIndex("album_title")));
        tracks.add(track);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return tracks;
  }

  /**
   * True when at least one row was removed.
   */
  public final boolean deleteTracks(int albumId, String albumTitle) {
    int n = getWritableDatabase().delete(TRACK_TABLE, "album_id = ? and album_title = ?",
        new String[] { String.valueOf(albumId), albumTitle == null ? "" : albumTitle });
    return n > 0;
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TRACK_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, "
        + "album_id INTEGER, album_title VARCHAR, title VARCHAR, file_size_16 LONG, file_size_32 LONG, "
        + "new_status INTEGER, play_times INTEGER, seconds LONG, listen_url VARCHAR, download_url VARCHAR, "
        + "collected INTEGER, displayorder INTEGER, local_url VARCHAR)");
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
