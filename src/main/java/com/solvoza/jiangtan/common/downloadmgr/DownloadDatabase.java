/*
 * Keeps a single SQLite connection to the download database file in the app data directory and
 * reads saved download jobs back as DownloadTask objects. The constructor opens or creates the
 * file. When the stored version is below 2, it builds a chain of migration steps through Migrator
 * and runs it, so the tables exist before any query. Reads and deletion synchronize on the
 * instance and share the db field: deleteDatabase sets it to null and getAllDownloadJobs reopens
 * it when needed. Each job joins a row of table_download_item with its album row in
 * table_download_group.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.converter.TrackConverter;
import com.solvoza.lib.util.TrackFiles;

import java.io.File;
import java.util.ArrayList;

public final class DownloadDatabase
{
    /**
     * Created lazily by getInstance; it holds the one connection that all reads use.
     */
    private static DownloadDatabase instance;
    private String dbPath;
    private static String TAG = DownloadDatabase.class.getSimpleName();
    /**
     * Null when opening failed or after deleteDatabase; methods reopen it before querying.
     */
    private SQLiteDatabase db;

    private DownloadDatabase(String dbPath)
    {
        this.dbPath = dbPath;
        db = openDatabase();
        if(db!=null){
            Log.d(TAG,"mDb.getVersion()== "+db.getVersion());
            // Example: a new file reports version 0, so buildMigration(2) returns UpgradeToV2 with
            // CreateTablesStep as its next step, and the tables are created before the column is
            // added; at version 2 nothing runs.
            if (db.getVersion() < 2) {
                new Migrator().buildMigration(2).upgrade();	//升级到版本2，版本过低时先建表
            }
        }
    }

    public static DownloadDatabase getInstance()
    {
        if (instance == null)
        {
            // deleteDatabase rebuilds this same path, so the two must change together.
            String path = AppSettings.getAppDataDir() + "duotinfm_download.db";
            instance = new DownloadDatabase(path);
        }

        return instance;
    }

    public void deleteDatabase()
    {
        synchronized (this) {

            try
            {
                // Closing first releases the connection before the file is removed, and the null
                // lets getAllDownloadJobs reopen lazily.
                if (db != null)
                {
                    db.close();
                    db = null;
                }
                File file = new File(AppSettings.getAppDataDir() + "duotinfm_download.db");
                if (file.exists())
                {
                    file.delete();
                }

            }
            catch (Exception e)
            {
                // A failure while closing or deleting is only printed, so the caller gets no
                // signal that the file is still there.
                e.printStackTrace();
            }
        }
    }

    private synchronized SQLiteDatabase openDatabase()
    {
        SQLiteDatabase db = null;
        File file = new File(AppSettings.getAppDataDir());
        // Creates the data directory so that CREATE_IF_NECESSARY can create the file; mkdirs has
        // no effect if the directory already exists.
        file.mkdirs();

        try
        {
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        }
        catch (SQLException e)
        {
            // On failure null is returned, and callers check for it and skip their queries.
            Log.e(TAG, "Failed creating database");
        }

        return db;
    }

    /**
     * 获取所有下载任务
     */
    public ArrayList<DownloadTask> getAllDownloadJobs()
    {
        synchronized (this)
        {
            ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
            if (db == null)
            {
                db = openDatabase();
            }
            if (db != null)
            {
                // Rows come back in _id order, which is the order in which they were first
                // inserted.
                Cursor query = db.query("table_download_item", null, null, null, null, null, "_id");
                boolean flag = query.moveToFirst();
                Log.d(TAG,"getAllDownloadJobs query.moveToFirst  flag  ==  "+flag);
                if (flag)
                {
                    while (!query.isAfterLast())
                    {
                        int album_id = query.getInt(query.getColumnIndex("album_id"));
                        long had_size = query.getLong(query.getColumnIndex("haddown_size"));
                        int status = query.getInt(query.getColumnIndex("download_status"));

                        Album album = new Album();

                        String whereArgs[] = new String[]{String.valueOf(album_id)};

                        // Looks up the album row whose id column equals the item's album_id; if
                        // none matches, album keeps its default fields.
                        Cursor album_cursor = db.query("table_download_group", null, "id=?", whereArgs, null, null, null);
                        if (album_cursor.moveToFirst())
                        {
                            album.setId(album_cursor.getInt(album_cursor.getColumnIndex("id")));
                            album.setTitle(album_cursor.getString(album_cursor.getColumnIndex("title")));
                            album.setDescription(album_cursor.getString(album_cursor.getColumnIndex("info")));
                            album.setSubscribeCount(album_cursor.getInt(album_cursor.getColumnIndex("hots")));
                            album.setImageUrl(album_cursor.getString(album_cursor.getColumnIndex("thum_image")));
                            album.setShareImageUrl(album_cursor.getString(album_cursor.getColumnIndex("share_image_url")));
                            album.setAlbumType(1);
                        }
                        album_cursor.close();
                        // The track is built from the same item row, so the cursor must not be
                        // advanced before this call.
                        Track track = TrackConverter.fromCursor(query);
                        track.setAlbumTitle(album.getTitle());
                        track.setAlbumType(1);

                        // When no local path was stored, one is derived through TrackFiles, and an
                        // empty string marks that none could be derived.
                        if (FormatUtils.isBlank(track.getTrackLocalUrl()))
                        {
                            File file = TrackFiles.getDownloadFile(track);
                            if (file != null)
                                track.setTrackLocalUrl(file.getAbsolutePath());
                            else
                                track.setTrackLocalUrl("");
                        }

                        DownloadTask task = new DownloadTask(track, album, null);
                        // The total size is taken from the track's getTrackUrl32kbits value
                        // through toIntSafe, and the resume offset comes from the haddown_size
                        // column.
                        task.setTotalSize(FormatUtils.toIntSafe((Object) track.getTrackUrl32kbits()));
                        task.setResumeOffset(had_size);
                        task.setStatus(DownloadTask.Status.fromCode(status));

                        tasks.add(task);
                        // Advancing at the end of the loop body is what ends the loop once the
                        // cursor passes the last row.
                        query.moveToNext();
                    }
                }
                query.close();
            }
            return tasks;
        }

    }

    @Override
    protected void finalize()
    {
        // Closes the connection when the singleton is garbage-collected.
        db.close();
    }

    /**
     * Creates both tables and marks the schema as version 1; IF NOT EXISTS lets it run on a file
     * that already has them.
     */
    private final class CreateTablesStep extends MigrationStep
    {   
    	public CreateTablesStep(){
    		
    	}
    	
    	 @Override
    	 public void upgrade() {
         	// Any earlier step in the chain runs first, so older versions are brought up in
         	// ascending order.
         	if (getNext() != null) {
                getNext().upgrade();
             }
             db.execSQL("CREATE TABLE IF NOT EXISTS table_download_item(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
                      "id INTEGER, album_id INTEGER, title VARCHAR," + 
                     "file_size_16 LONG," + "file_size_32 LONG," + 
                     "new_status INTEGER," + "play_times INTEGER," + 
                     "seconds LONG,"  + "listen_url VARCHAR," + 
                     "download_url VARCHAR,"  + 
                     "collected INTEGER," + 
                     "local_url VARCHAR," +
                     "download_status INTEGER," +
                     "haddown_size LONG," +
                     "download_id LONG" +
                     " );");
             db.execSQL("CREATE TABLE IF NOT EXISTS table_download_group" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
                      "id INTEGER, album_id INTEGER, " + "title VARCHAR," + 
                     "info VARCHAR," + "hots INTEGER," + "thum_image VARCHAR," + 
                     "share_image_url VARCHAR," + 
                     "upload_by VARCHAR," +
                     "localImageUrl VARCHAR," +
                     "download_count INTEGER" +
                     " );");
             db.setVersion(1);
         }
    }
    
    /**
     * Adds the displayorder column to the item table and records version 2.
     */
    private final class UpgradeToV2 extends MigrationStep
    {
            @Override
            public void upgrade()
            {
                    if (getNext() != null) 
                    {
                            getNext().upgrade();
                    }

                    // An SQLiteException, for example when the column already exists or the table
                    // is absent, is logged, and the version is still set to 2.
                    try {

                        db.execSQL("ALTER TABLE " + "table_download_item" + " ADD " + "displayorder" + " " + "INTEGER");
                    } catch (SQLiteException localSQLiteException) {
                        Log.v(TAG, "Library table not existing");
                    }

                    db.setVersion(2);
            }
    }
    
	/**
	 * Builds a chain of steps from the target version down to the version just above the current
	 * one.
	 */
	private final class Migrator
    {
            public MigrationStep buildMigration(int version)
            {
                    MigrationStep step = null;

                    switch (version)
                    {
                            case 1:
                                    step = new CreateTablesStep();
                                    break;

                            case 2:
                                    step = new UpgradeToV2();
                                    break;
                                    
                            default:
                                            break;
                    }

                    int dbVersion = db.getVersion();
                    // Recursion stops once version equals dbVersion + 1. Example: at dbVersion 0,
                    // buildMigration(2) links buildMigration(1) as its next step; at dbVersion 1
                    // it returns UpgradeToV2 alone.
                    if (version > dbVersion + 1)
                    {
                            step.setNext(buildMigration(version - 1));
                    }
                    return step;
            }
    }

    
}
