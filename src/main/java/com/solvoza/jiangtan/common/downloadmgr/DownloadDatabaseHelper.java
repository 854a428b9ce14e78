/*
 * Stores download tasks and their albums in an SQLite database managed by SQLiteOpenHelper, and
 * rebuilds the task list from it. One helper instance is created from the application context. The
 * connection is kept in a static field that each method opens on first use through
 * getWritableDatabase, which in turn runs onCreate or onUpgrade. Writes upsert the album row into
 * table_download_group and the track row into table_download_item, both keyed by their id column,
 * and reads join each item to its album. Each data method synchronizes on the helper, so these
 * calls run one at a time.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.converter.AlbumContentValues;
import com.solvoza.jiangtan.converter.TrackConverter;
import com.solvoza.lib.util.TrackFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = DownloadDatabaseHelper.class
			.getSimpleName();
	/**
	 * Static and shared by all callers; it is opened lazily and this class never resets it to
	 * null.
	 */
	private static SQLiteDatabase database = null;
	private static final String DATABASE_NAME = "lannorix_download";
	/**
	 * Raising this makes onUpgrade run the cases between the stored version and the new one.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DOWNLOAD_ITEM_TABLE = "table_download_item";
	private static final String DOWNLOAD_GROUP_TABLE = "table_download_group";
	private static DownloadDatabaseHelper instance = null;

	private DownloadDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Creates the helper once, under a class-level lock, from the application context.
	 */
	public static DownloadDatabaseHelper getInstance() {
		if (instance == null) {
			synchronized (DownloadDatabaseHelper.class) {
				if (instance == null) {
					instance = new DownloadDatabaseHelper(
							LannoRixApplication.getInstance());
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A fresh database runs every upgrade case from 1 to DATABASE_VERSION, so creation and
		// upgrade share one code path.
		onUpgrade(db, 0, DATABASE_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All steps run inside one transaction, so a failing statement rolls back every step of
		// this call.
		db.beginTransaction();
		try {
			// 逐个版本升级，执行全部的sql语句
			for (int i = oldVersion + 1; i <= newVersion; i++) {
				// Example: an upgrade from 1 to 2 runs only case 2, which adds displayorder; a new
				// install runs case 1 and then case 2.
				switch (i) {
				case 1:
					db.execSQL("CREATE TABLE IF NOT EXISTS "
							+ DOWNLOAD_ITEM_TABLE
							+ "("
							+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ "id INTEGER, album_id INTEGER, title VARCHAR,"
							+ "file_size_16 LONG," + "file_size_32 LONG,"
							+ "new_status INTEGER," + "play_times INTEGER,"
							+ "local_url VARCHAR,"
							+ "seconds LONG," + "listen_url VARCHAR,"
							+ "download_url VARCHAR," + "collected INTEGER,"
							+ "download_status INTEGER,"
							+ "haddown_size LONG," + "download_id LONG" + " );");
					db.execSQL("CREATE TABLE IF NOT EXISTS "
							+ DOWNLOAD_GROUP_TABLE
							+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ "id INTEGER, title VARCHAR,"
							+ "info VARCHAR," + "hots INTEGER,"
							+ "thum_image VARCHAR,"
							+ "share_image_url VARCHAR," + "upload_by VARCHAR,"
							+ "localImageUrl VARCHAR,"
							+ "download_count INTEGER" + " );");
					break;
				case 2:
					db.execSQL("ALTER TABLE " + DOWNLOAD_ITEM_TABLE
							+ " ADD COLUMN "
							+ "displayorder" + " "
							+ "INTEGER");
					break;
				// Version 3 has no statements; only a version above 3 reaches the default branch.
				case 3:
					break;
				default:
					Log.e(TAG, "Error: Unsupport DatabaseVersion");
					break;
				}
				// The version is recorded after each case, so it always matches the last step
				// applied in this transaction.
				db.setVersion(i);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private synchronized SQLiteDatabase getDatabase() {
		// getWritableDatabase runs onCreate or onUpgrade on the first open and throws if the file
		// cannot be opened.
		return getWritableDatabase();
	}

	public final boolean addTask(DownloadTask task) {
		synchronized (this) {
			boolean bSuccess = false;
			if ((task != null)) {
				if (database == null) {
					database = getDatabase();
				}
				if (database != null) {
					Track track = task.getTrack();
					Album album = task.getAlbum();
					if ((track != null) && (album != null)) {
						// The album id and title are copied onto the track before conversion, so
						// the stored item row carries them.
						track.setAlbumId(album.getId());
						track.setAlbumTitle(album.getTitle());
					}
					Log.d(TAG, "addToLibrary album == " + album);

					ContentValues trackContentValues = TrackConverter
							.toContentValues(track);
					// Status and downloaded size come from the task rather than the track, so they
					// are added after conversion.
					trackContentValues.put("download_status",
							task.getStatus().code);
					trackContentValues.put("haddown_size",
							task.getDownloadedSize());

					track.setAlbumId(album.getId());
					track.setAlbumTitle(album.getTitle());

					ContentValues albumvalues = AlbumContentValues
							.toContentValues(album);
					Log.d(TAG, "addToLibrary albumvalues.size() == "
							+ albumvalues.size());
					String albumwhereArgs[] = { (album.getId()) + "" };
					// Update then insert: an existing album row with this id is overwritten, and a
					// new row is inserted only when none matched.
					long a_row_count = database.update(DOWNLOAD_GROUP_TABLE,
							albumvalues, "id=?",
							albumwhereArgs);
					Log.d(TAG, "addToLibrary albumwhereArgs == "
							+ album.getId() + "  a_row_count = " + a_row_count);

					if (a_row_count == 0) {
						database.insert(DOWNLOAD_GROUP_TABLE, null,
								albumvalues);
					}

					String whereArgs[] = { (track.getId()) + "" };
					// Same pattern for the track row; row_count is the number of updated rows or,
					// after an insert, the new row id or -1.
					long row_count = database.update(DOWNLOAD_ITEM_TABLE,
							trackContentValues, "id=?", whereArgs);
					if (row_count == 0) {
						row_count = database.insert(DOWNLOAD_ITEM_TABLE, null,
								trackContentValues);
					}
					Log.d(TAG, "addToLibrary row_count == " + row_count);
					// Success depends only on the track row; the result of the album insert is not
					// checked.
					if (row_count != -1) {
						bSuccess = true;
					}

				}
			}
			return bSuccess;
		}

	}

	final boolean addTrackAndAlbum(Track track, Album album) {
		synchronized (this) {
			boolean bSuccess = false;
			if (database == null) {
				database = getDatabase();
			}
			if (database != null) {
				if ((track != null) && (album != null)) {
					track.setAlbumId(album.getId());
					track.setAlbumTitle(album.getTitle());
				}
				Log.d(TAG, "addToLibrary album == " + album);

				ContentValues trackContentValues = TrackConverter
						.toContentValues(track);
				// New entries start as WAITING; haddown_size is not put, so an existing row keeps
				// its stored offset on update.
				trackContentValues.put("download_status",
						DownloadTask.Status.WAITING.code);

				track.setAlbumId(album.getId());
				track.setAlbumTitle(album.getTitle());

				ContentValues albumvalues = AlbumContentValues
						.toContentValues(album);
				Log.d(TAG, "addToLibrary albumvalues.size() == "
						+ albumvalues.size());
				String albumwhereArgs[] = { (album.getId()) + "" };
				long a_row_count = database.update(DOWNLOAD_GROUP_TABLE,
						albumvalues, "id=?", albumwhereArgs);
				Log.d(TAG, "addToLibrary albumwhereArgs == " + album.getId()
						+ "  a_row_count = " + a_row_count);

				if (a_row_count == 0) {
					database.insert(DOWNLOAD_GROUP_TABLE, null, albumvalues);
				}

				String whereArgs[] = { (track.getId()) + "" };
				long row_count = database.update(DOWNLOAD_ITEM_TABLE,
						trackContentValues, "id=?",
						whereArgs);
				if (row_count == 0) {
					row_count = database.insert(DOWNLOAD_ITEM_TABLE, null,
							trackContentValues);
				}
				Log.d(TAG, "addToLibrary row_count == " + row_count);
				if (row_count != -1) {
					bSuccess = true;
				}

			}
			return bSuccess;
		}

	}

	/**
	 * 更新任务状态
	 */
	final void updateStatus(Track track, int status){
		synchronized (this) {
			if (database == null) {
				database = getDatabase();
			}

			if (database != null) {
				ContentValues contentValues = new ContentValues();
				Log.d(TAG, "download_status  status " + status);
				contentValues.put("download_status", status);
				String whereArgs[] = { (track.getId()) + "" };
				// Only updates: if no item row has this id, nothing is inserted and a warning is
				// logged.
				long rc = database.update(DOWNLOAD_ITEM_TABLE, contentValues,
						"id=?",
						whereArgs);
				if (rc == 0) {
					Log.w(TAG, "Failed to update "
							+ DOWNLOAD_ITEM_TABLE);
				}
				Log.d(TAG, "download_status  status " + status + "updated ok..");
			}
		}
	}
	
	/**
	 * 获取所有下载任务
	 */
	final ArrayList<DownloadTask> getAllTasks() {
		synchronized (this) {
			ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
			if (database == null) {
				database = getDatabase();
			}

			if (database != null) {
				Cursor query = database.query(DOWNLOAD_ITEM_TABLE, null, null,
						null, null, null, "_id");
				boolean flag = query.moveToFirst();
				Log.d(TAG, "getAllDownloadJobs query.moveToFirst  flag  ==  "
						+ flag);
				if (flag) {
					while (!query.isAfterLast()) {
						int album_id = query.getInt(query
								.getColumnIndex("album_id"));
						long had_size = query.getLong(query
								.getColumnIndex("haddown_size"));
						int status = query.getInt(query
								.getColumnIndex("download_status"));

						Album album = new Album();

						// The item's album_id is matched against the group table's id column; a
						// miss leaves album with its default fields.
						String whereArgs[] = new String[] { String
								.valueOf(album_id - 0) };

						Cursor album_cursor = database.query(
								DOWNLOAD_GROUP_TABLE, null, "id=?",
								whereArgs, null, null, null);
						if (album_cursor.moveToFirst()) {
							album.setId(album_cursor.getInt(album_cursor
									.getColumnIndex("id")));
							album.setTitle(album_cursor.getString(album_cursor
									.getColumnIndex("title")));
							album.setDescription(album_cursor.getString(album_cursor
									.getColumnIndex("info")));
							album.setSubscribeCount(album_cursor.getInt(album_cursor
									.getColumnIndex("hots")));
							album.setImageUrl(album_cursor.getString(album_cursor
									.getColumnIndex("thum_image")));
							album.setShareImageUrl(album_cursor.getString(album_cursor
									.getColumnIndex("share_image_url")));
							album.setAlbumType(1);
						}
						album_cursor.close();
						// The track is read from the current item row, so the cursor stays on that
						// row until moveToNext.
						Track track = TrackConverter.fromCursor(query);
						track.setAlbumTitle(album.getTitle());
						track.setAlbumType(1);

						// When no local path was stored, one is derived through TrackFiles, and an
						// empty string marks that none could be derived.
						if (FormatUtils.isBlank(track.getTrackLocalUrl())) {
							File file = TrackFiles.getDownloadFile(track);
							if (file != null)
								track.setTrackLocalUrl(file.getAbsolutePath());
							else
								track.setTrackLocalUrl("");
						}

						DownloadTask task = new DownloadTask(track, album, null);
						// The total size comes from the stored file_size_32 column. The
						// resume point is the stored haddown_size.
						task.setTotalSize(query.getInt(query
								.getColumnIndex("file_size_32")));
						task.setResumeOffset(had_size);
						task.setStatus(DownloadTask.Status.fromCode(status));
						tasks.add(task);
						query.moveToNext();
					}
				}
				query.close();
			}
			return tasks;
		}

	}

	final void pauseAll(List<DownloadTask> tasks) {
		synchronized (this) {
			if (database == null) {
				database = getDatabase();
			}

			if (database != null) {
				if (tasks != null) {
					database.beginTransaction();
					try {
						// Iterates a copy, so the caller's list itself is not traversed while the
						// updates run.
						ArrayList<DownloadTask> newList = new ArrayList<DownloadTask>();
						newList.addAll(tasks);
						for (DownloadTask task : newList) {
							if (task != null) {
								// PAUSE is set only on the in-memory task; this method writes only
								// haddown_size to the database.
								task.setStatus(DownloadTask.Status.PAUSE);
								updateDownloadedSize(task);
							}
						}
						newList.clear();
						// The per-task updates commit together, so either all sizes are saved or
						// none are.
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
				}
			}
		}
	}

	private void updateDownloadedSize(DownloadTask task) {
		// The lock is reentrant, so the call from pauseAll works while the lock is already held,
		// and the update joins pauseAll's open transaction.
		synchronized (this) {
			if (database == null) {
				database = getDatabase();
			}

			if (database != null) {
				if (task != null) {
					Track track = task.getTrack();
					if (track != null) {
						String whereArgs[] = new String[] { String.valueOf(track
								.getId()) };
						ContentValues contentValues = new ContentValues();
						contentValues.put("haddown_size",
								task.getDownloadedSize());
						// Rows are matched by the track id column, not _id; a track with no row is
						// skipped silently because update affects zero rows.
						database.update(DOWNLOAD_ITEM_TABLE, contentValues,
								"id=?", whereArgs);
					}
				}
			}
		}

	}

	final void removeAlbum(int album_id) {
		synchronized (this) {
			if (database == null) {
				database = getDatabase();
			}

			if (database != null) {
				String whereArgs[] = new String[] { String.valueOf(album_id),
						DownloadTask.Status.DONE.code + "" };
				database.delete(DOWNLOAD_ITEM_TABLE,
						"album_id=? and download_status=?",
						whereArgs);
			}
		}
	}

	final void removeTrack(int track_id) {
		synchronized (this) {
			if (database == null) {
				database = getDatabase();
			}

			if (database != null) {
				String whereArgs[] = new String[] { String.valueOf(track_id) };
				// Deletes by the track id column, whatever the row's download status.
				database.delete(DOWNLOAD_ITEM_TABLE, "id=?", whereArgs);
			}
		}
	}

	@Override
	protected void finalize() {
		// Closes the shared static connection when this helper is garbage-collected.
		database.close();
	}
}
