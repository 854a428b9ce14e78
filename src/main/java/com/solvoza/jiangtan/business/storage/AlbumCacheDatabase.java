/*
 * SQLite helper that caches album rows in a single table, where an album is identified by its id
 * together with its title. saveAlbum looks the pair up with findAlbum and then either inserts a
 * new row or updates the existing one. fromCursor and toContentValues convert between Album
 * objects and rows. onCreate reuses onUpgrade, so the schema is built by walking the version steps
 * from 0 up to DATABASE_ALBUM_VERSION.
 */
package com.solvoza.jiangtan.business.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lannorix.lib.api2.model.Album;
import org.apache.commons.lang.StringUtils;

public final class AlbumCacheDatabase extends SQLiteOpenHelper {
  /**
   * title and image_url are left out when empty, so an insert stores NULL for them and an update
   * keeps the old column value; the boolean isLocalData is stored as 1 or 0.
   */
  private static ContentValues toContentValues(Album album) {
    ContentValues values = new ContentValues();
    values.put("id", album.getId());

    if (!TextUtils.isEmpty(album.getTitle())) {
      values.put("title", album.getTitle());
    }
    if (!TextUtils.isEmpty(album.getImageUrl())) {
      values.put("image_url", album.getImageUrl());
    }
    values.put("play_times", album.getPlayTimes());
    if (album.isLocalData()) {
      values.put("is_local_album", 1);
    } else {
      values.put("is_local_album", 0);
    }
    return values;
  }

  private static final String DATABASE_ALBUM = "db_cache_album";
  private static final int DATABASE_ALBUM_VERSION = 1;

  private static final String ALBUM_TABLE = "table_cache_album";

  public AlbumCacheDatabase(Context context) {
    super(context, DATABASE_ALBUM, null, DATABASE_ALBUM_VERSION);
  }

  /**
   * Upsert keyed by (id, title) inside one transaction. Any exception is swallowed:
   * setTransactionSuccessful is then skipped, the transaction rolls back, and false is returned.
   */
  public final boolean saveAlbum(Album album) {
    boolean isOk = false;
    if (album != null) {
      SQLiteDatabase database = getWritableDatabase();
      database.beginTransaction();
      try {
        if (findAlbum(album.getId(), album.getTitle()) == null) {
          // 不存在，插入
          int rs = (int) database.insert(ALBUM_TABLE, "", toContentValues(album));
          // insert returns the new row id or -1 on failure, so only a positive id counts as
          // success.
          if (rs > 0) {
            isOk = true;
          }
        } else {
          // 存在，更新
          if (album != null) {
            String whereClause = "id = ? " + " and title = ? ";
            String[] whereArgs = { album.getId() + "", album.getTitle() };
            int n = database.update(ALBUM_TABLE, toContentValues(album), whereClause, whereArgs);
            // Success needs exactly one matching row; if two rows share the key, n is 2 and false
            // is returned, yet the transaction still commits both updates.
            if (n == 1) {
              isOk = true;
            }
          }
        }
        database.setTransactionSuccessful();
      } catch (Exception e) {
      } finally {
        database.endTransaction();
      }
    }
    return isOk;
  }

  /**
   * Deletes the row matching (id, title), a null title counting as "". True when a row was removed.
   */
  public final boolean deleteAlbum(long id, String title) {
    int n = getWritableDatabase().delete(ALBUM_TABLE, "id = ? and title = ?",
        new String[] { String.valueOf(id), title == null ? "" : title });
    return n > 0;
  }

  /**
   * A null or empty title is searched as "", and only the first matching row is converted; null is
   * returned when nothing matches.
   */
  public final Album findAlbum(long id, String title) {
    Album album = null;

    if (StringUtils.isEmpty(title)) {
      title = "";
    }

    Cursor cursor = null;
    String commandString = "select " + " * " + " from " + ALBUM_TABLE + //
        " where " + "id" + " = ? " + //
        " and " + "title" + " = ? ";

    String[] selectionArgs = { String.valueOf(id), title };

    try {
      cursor = getReadableDatabase().rawQuery(commandString, selectionArgs);
      if (cursor != null && cursor.moveToFirst()) {
        album = new Album();
        album = fromCursor(cursor);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return album;
  }

  /**
   * Reads the row under the cursor; id and play_times are read as long and narrowed to int, and
   * is_local_album maps 1 to true and any other value, including NULL (read as 0), to false.
   */
  private static Album fromCursor(Cursor cursor) {
    Album album = null;
    if (cursor != null && !cursor.isAfterLast()) {
      album = new Album();
      album.setId((int) cursor.getLong(cursor.getColumnIndex("id")));
      album.setPlayTimes((int) cursor.getLong(cursor.getColumnIndex("play_times")));
      album.setTitle(cursor.getString(cursor.getColumnIndex("title")));
      album.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
      int num = cursor.getInt(cursor.getColumnIndex("is_local_album"));
      if (num == 1) {
        album.setLocalData(true);
      } else {
        album.setLocalData(false);
      }
    }
    return album;
  }

  /**
   * Creation runs the same steps as an upgrade from version 0, so version 1 creates the table
   * through onUpgrade.
   */
  @Override
  public final void onCreate(SQLiteDatabase db) {
    int version = 0;
    onUpgrade(db, version, DATABASE_ALBUM_VERSION);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.beginTransaction();
    try {
      // Applies each version step in order and records the version after each one; from 0 to 1
      // only the i == 1 branch runs, creating the table.
      for (int i = oldVersion + 1; i <= newVersion; i++) {
        if (i == 1) {
          StringBuilder sql = new StringBuilder();
          sql.append("CREATE TABLE IF NOT EXISTS ");
          sql.append(ALBUM_TABLE);
          sql.append("(");

          // _id is a surrogate key; the (id, title) pair carries no unique constraint, so
          // duplicate rows are kept out only by saveAlbum's lookup.
          sql.append("_id INTEGER");
          sql.append(" PRIMARY KEY");
          sql.append(" AUTOINCREMENT");
          sql.append(", ");

          sql.append("id");
          sql.append(" LONG");
          sql.append(", ");

          sql.append("title");
          sql.append(" VARCHAR");
          sql.append(", ");

          sql.append("image_url");
          sql.append(" VARCHAR");
          sql.append(", ");

          sql.append("play_times");
          sql.append(" LONG");
          sql.append(", ");

          sql.append("is_local_album");
          sql.append(" INTEGER ");

          sql.append(" );");

          db.execSQL(sql.toString());
        }
        db.setVersion(i);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
