/*
 * Keeps listening history, per-album sort values and start/end listen logs in a SQLite database
 * whose schema HistoryDbHelper grows one version step at a time up to version 8. A single lazily
 * created instance serves all callers, and each public method that touches the database holds the
 * instance lock while it opens the writable database and runs its statements. History rows are
 * upserted per album and user and read back newest first by listen_time; listen logs are appended,
 * read in batches of up to 100 and deleted by track id.
 */
package com.solvoza.jiangtan.business.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.converter.TrackConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 听历史管理
 * */
public final class PlayHistoryStore {
	private LannoRixApplication app = LannoRixApplication.getInstance();
	private HistoryDbHelper dbHelper;

	public enum ListenLogType {
		START(1), END(2);

		private int code;

		private ListenLogType(int type) {
			code = type;
		}

		/**
		 * Maps null to 0, START to 1 and END to 2; this code is what log_type stores.
		 */
		public static int toCode(ListenLogType type) {
			if (null == type) {
				return 0;
			}
			return type.code;
		}
	}

	private PlayHistoryStore() {
		dbHelper = new HistoryDbHelper(LannoRixApplication.getInstance());
	}

	private static PlayHistoryStore instance;

	public static PlayHistoryStore getInstance() {
		if (instance == null) {
			instance = new PlayHistoryStore();
		}
		return instance;
	}

	/**
	 * Returns null when the helper is missing or opening throws any Throwable.
	 */
	private synchronized SQLiteDatabase openWritableDb() {
		SQLiteDatabase db = null;
		if (dbHelper != null) {
			try {
				db = dbHelper.getWritableDatabase();
			} catch (Exception e) {
				// 打开失败时返回 null
			} catch (Throwable e) {
				// 打开失败时返回 null
			}
		}
		return db;
	}

	private static final class HistoryDbHelper extends SQLiteOpenHelper {
		public HistoryDbHelper(Context context) {
			super(context, "lannorix_db", null, 8);
		}

		/**
		 * A fresh database runs every migration step from 1 to 8, so new and upgraded installs end
		 * with the same schema.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			onUpgrade(db, 0, 8);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.beginTransaction();
			try {
				for (int i = oldVersion + 1; i <= newVersion; i++) {
					switch (i) {
					case 1:
						db.execSQL("CREATE TABLE IF NOT EXISTS table_history"
								+ "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
								+ "id INTEGER, album_title INTEGER, "
								+ "listen_time  LONG, " + "album_id INTEGER, "
								+ "title VARCHAR, " + "file_size_16 LONG, "
								+ "file_size_32 LONG, " + "new_status INTEGER, "
								+ "play_times INTEGER, " + "seconds LONG, "
								+ "listen_url VARCHAR,"
								+ "download_url VARCHAR,"
								+ "album_type INTEGER, "
								+ "collected INTEGER " + ");");
						break;
					case 2:
						addColumn(db, "table_history", "displayorder",
								"INTEGER");
						break;
					case 3:
						addColumn(db, "table_history", "history_seconds",
								"LONG");
						addColumn(db, "table_history", "album_image_url",
								"VARCHAR");
						break;
					case 4:
						addColumn(db, "table_history", "u_id", "LONG");
						addColumn(db, "table_history", "playtimes",
								"INTEGER");
						addColumn(db, "table_history", "status", "INTEGER");
						addColumn(db, "table_history", "uploadtime", "LONG");
						break;
					// Step 5 changes nothing but still advances the version.
					case 5:
						break;
					case 6:
						db.execSQL("CREATE TABLE IF NOT EXISTS table_sort_album"
								+ "(" + " _id INTEGER PRIMARY KEY AUTOINCREMENT, album_id INTEGER "
								+ ",sort INTEGER "
								+ " " + ");");
						break;
					case 7:
						db.execSQL("CREATE TABLE IF NOT EXISTS table_listen_log"
								+ "(" + " _id INTEGER PRIMARY KEY AUTOINCREMENT, track_id INTEGER "
								+ ",log_type INTEGER " + ",log_action_time LONG "
								+ " " + ");");
						break;
					case 8:
						addColumn(db, "table_listen_log", "log_history_time",
								"LONG");
						break;

					default:
						Log.e("DatabaseHelper", "Error: Unsupport DatabaseVersion");
					}
					db.setVersion(i);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.d("DatabaseHelper", "old" + oldVersion + "new" + newVersion);
			db.execSQL("DROP TABLE IF EXISTS table_history");
			db.execSQL("DROP TABLE IF EXISTS table_sort_album");
			db.execSQL("DROP TABLE IF EXISTS table_listen_log");
			onCreate(db);
		}

		/**
		 * A failing ALTER, such as one adding a column that already exists, is printed and ignored
		 * so later steps still run.
		 */
		private static void addColumn(SQLiteDatabase db, String tableName,
				String columnName, String columnType) {
			try {
				String sql = "ALTER TABLE " + tableName + " ADD COLUMN "
						+ columnName + " " + columnType;
				db.execSQL(sql);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Upserts one row per album and user: the update matches album_id and u_id, and an insert
	 * happens only when no row changed, so saving a second track of album 5 for user 7 replaces
	 * the first. local_url is removed because table_history defines no such column, and status 1
	 * makes the row visible to getHistoryByAlbum.
	 */
	public void saveTrackHistory(Track track) {

		synchronized (this) {
			if (track == null)
				return;
			SQLiteDatabase db = openWritableDb();
			ContentValues cv = new ContentValues();
			ContentValues track_cv = new ContentValues();
			if (track != null) {
				track_cv.putAll(TrackConverter.toContentValues(track));
				track_cv.remove("local_url");
				track_cv.put("album_image_url", track.getImageUrl());
				track_cv.put("listen_time", track.getListenTime());
				track_cv.put("album_title", track.getAlbumTitle());
				track_cv.put("album_type", track.getAlbumType());
				track_cv.put("history_seconds", track.getHistorySeconds());

				track_cv.put("u_id", track.getUserId());
			}
			cv.putAll(track_cv);
			cv.put("status", 1);
			int affect = db.update("table_history", cv, "album_id=?and u_id=?",
					new String[] { track.getAlbumId() + "", track.getUserId() + "" });
			if (affect == 0) {
				db.insert("table_history", null, cv);
			}
		}
	}

	/**
	 * Returns the row with the latest listen_time across all albums, or null when the table is
	 * empty.
	 */
	public Track getLastPlayedTrack() {
		synchronized (this) {

			SQLiteDatabase db = openWritableDb();
			Track track = null;
			Cursor cursor = db.query("table_history", null, null, null,
					null, null, "listen_time" + " DESC", "1");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					track = (TrackConverter.fromHistoryCursor(cursor));
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return track;
		}
	}
	
	/**
	 * Matches the track id column, not the row _id; a query error is printed and gives null, and
	 * the cursor is closed either way.
	 */
	public Track getTrackById(int track_id) {
	    synchronized (this) {
	    	Track track = null;
	    	SQLiteDatabase db = openWritableDb();
	    	Cursor cursor = null;
	    	String whereArgs[] = {String.valueOf(track_id)};
	    	try {
	    		cursor = db.query("table_history", null, "id" + "=?", whereArgs, null, null, null, null);
	    		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
	    			track = (TrackConverter.fromHistoryCursor(cursor));
	    		}
	    	} catch (Exception e) {
				e.printStackTrace();
			} finally {
		    	if (cursor != null) {
		    		cursor.close();
		    	}
	    	}
	    	
	    	return track;
	    }
    }

	/**
	 * Returns only rows with status 1, newest first.
	 */
	public List<Track> getHistoryByAlbum(int album_id) {
		synchronized (this) {
			List<Track> result = new ArrayList<Track>();
			SQLiteDatabase db = openWritableDb();
			Cursor cursor = db.query("table_history", null, "album_id" + "=? and "
					+ "status" + "=?",
					new String[] { String.valueOf(album_id), "" + 1 }, null,
					null, "listen_time" + " DESC", null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					result.add(TrackConverter.fromHistoryCursor(cursor));
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return result;
		}
	}

	// 获取所有听历史
	public List<Track> getAllHistory() {
		synchronized (this) {
			List<Track> result = new ArrayList<Track>();
			SQLiteDatabase db = openWritableDb();
			Cursor cursor = db.query("table_history", null, null, null, null, null, "listen_time" + " DESC", null);
			Log.d("history", "query" + cursor.getCount());
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					result.add(TrackConverter.fromHistoryCursor(cursor));
					cursor.moveToNext();
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return result;
		}
	}

	/**
	 * Ignores status, unlike getHistoryByAlbum, and returns only the latest row for the album, or
	 * null.
	 */
	public Track getLastPlayedByAlbum(int album_id) {
		synchronized (this) {
			SQLiteDatabase db = openWritableDb();
			Track track = null;
			Cursor cursor = db.query("table_history", null, "album_id" + "=?",
					new String[] { String.valueOf(album_id) }, null, null,
					"listen_time" + " DESC", "1");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					track = (TrackConverter.fromHistoryCursor(cursor));
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			return track;
		}
	}

	/**
	 * Only updates an existing row and returns false when the album has none; getAlbumSort inserts
	 * that row, so it must run first for a new album.
	 */
	public boolean setAlbumSort(int album_id, int sort) {
		synchronized (this) {
			SQLiteDatabase db = openWritableDb();
			ContentValues cv = new ContentValues();
			cv.put("sort", sort);
			int affe = db.update("table_sort_album", cv, "album_id=?",
					new String[] { String.valueOf(album_id) });
			return affe > 0;
		}
	}

	/**
	 * Returns the stored sort, or 0 after inserting a row with sort 0 when the album has none.
	 */
	public int getAlbumSort(int album_id) {
		synchronized (this) {
			int sort = 0;
			SQLiteDatabase db = openWritableDb();

			Cursor c = db.query("table_sort_album", null, "album_id=?",
					new String[] { String.valueOf(album_id) }, null, null,
					null, "1");
			if (c != null && c.moveToFirst()) {
				sort = c.getInt(c.getColumnIndex("sort"));
			} else {
				ContentValues cv = new ContentValues();
				cv.put("album_id", album_id);
				cv.put("sort", "0");
				db.insert("table_sort_album", null, cv);
			}
			if (c != null) {
				c.close();
			}
			return sort;
		}
	}

	/**
	 * Returns false for an empty list without opening the database; otherwise runs one delete per
	 * album id and returns true if any row was removed.
	 */
	public boolean deleteHistoryByAlbums(ArrayList<Integer> album_ids) {
		synchronized (this) {
			int count_affe = 0;
			if (album_ids.size() <= 0) {
				return false;
			}
			SQLiteDatabase db = openWritableDb();
			for (Integer album_id : album_ids) {
				count_affe += db.delete("table_history",
						"album_id" + " = ?",
						new String[] { String.valueOf(album_id) });
			}
			if (count_affe > 0) {
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * Appends one row with the track id, the toCode value, the action time and the history time;
	 * nothing is written when the database cannot be opened.
	 */
	public void addListenLog(int track_id, ListenLogType log_type,
			long log_action_time, long historyTime) {
		synchronized (this) {
			SQLiteDatabase db = openWritableDb();
			ContentValues cv = new ContentValues();
			cv.put("track_id", track_id);
			cv.put("log_type",
					ListenLogType.toCode(log_type));
			cv.put("log_action_time", log_action_time);
			cv.put("log_history_time", historyTime);
			if (db != null) {
				db.insert("table_listen_log", null, cv);
			}
		}

	}

	/**
	 * Reads at most 100 rows with no ORDER BY, so the batch follows SQLite's scan order, and packs
	 * each into a Track: log type into history state, action time into listen time and history
	 * time into history seconds.
	 */
	public ArrayList<Track> getListenLogs() {
		synchronized (this) {
			ArrayList<Track> track_ids = new ArrayList<Track>();
			SQLiteDatabase db = openWritableDb();
			Cursor cursor = db.query("table_listen_log", null, null,
					null, null, null, null, "100");
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Track track = new Track();
					int trackId = cursor.getInt(cursor
							.getColumnIndex("track_id"));
					track.setId(trackId);
					int logType = cursor.getInt(cursor.getColumnIndex("log_type"));
					track.setHistroyState(logType);
					long actionTime = cursor.getLong(cursor.getColumnIndex("log_action_time"));
					track.setListenTime(actionTime);
					long listenHistoryTime = cursor.getLong(cursor.getColumnIndex("log_history_time"));
					track.setHistorySeconds(listenHistoryTime);
					track_ids.add(track);
					cursor.moveToNext();
				}
				cursor.close();
			}
			return track_ids;
		}
	}

	/**
	 * Deletes every log row with a matching track_id, not only rows that were read, so logs added
	 * for the same track after getListenLogs are removed too; null entries are skipped.
	 */
	public void deleteListenLogs(ArrayList<Track> tracks) {
		synchronized (this) {
			if (tracks == null || tracks.isEmpty())
				return;
			SQLiteDatabase db = openWritableDb();
			for (Track track : tracks) {
				if (track != null) {
					db.delete("table_listen_log", "track_id" + " = ?",
							new String[] { String.valueOf(track.getId()) });
				}
				
			}
		}

	}

}
