/*
 * Works one job at a time: it tries a rename to the path TrackFiles gives, falls back to a byte
 * copy, and then adds the job to the new database, updating its path only on success. Callbacks
 * come in a fixed order: onProgress for each job, onTasksProcessed once the loop ends, and
 * onFinished after the cleanup.
 */
package com.solvoza.jiangtan.business.upgrade;

import android.content.Context;
import android.util.Log;

import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.downloadmgr.DownloadDatabase;
import com.solvoza.jiangtan.common.downloadmgr.DownloadDatabaseHelper;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.TrackFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Moves downloaded tracks from the old download database into the current one, then deletes the
 * old database and, when every track file was moved, the old "LannoRix" folders.
 */
public class DownloadMigrator implements Migrator{
    
    private static final String TAG = DownloadMigrator.class.getSimpleName();

    @Override
    public void migrate(Context context, MigrationCallback callback) {
        // A null context returns at once without any callback.
        if (context == null)
            return;
        
        AppSettings.getInstance();
        DownloadDatabase oldDb = DownloadDatabase.getInstance();
        DownloadDatabaseHelper dbHelper = DownloadDatabaseHelper.getInstance();
        
        ArrayList<DownloadTask> tracks = oldDb.getAllDownloadJobs();
        boolean allMoved = true;
        for (int i = 0; i < tracks.size(); i++) {
            DownloadTask task = tracks.get(i);
            // Null jobs and jobs without a track are skipped but still counted in the progress.
            if (task == null || task.getTrack() == null) {
                if (callback != null) {
                    callback.onProgress(i + 1, tracks.size());
                }
                continue;
            }
            
            String localUrl = task.getTrack().getTrackLocalUrl();
            // A track with no local path is skipped without a progress call or a new database
            // entry, and it does not count against allMoved.
            if (localUrl == null) {
                continue;
            }
            
            File oldFile = new File(localUrl);
            File newFile = TrackFiles.getDownloadFile(task.getTrack());
            // renameTo can fail, for example when source and target are on different file systems;
            // the copy is tried then.
            boolean result = oldFile.renameTo(newFile);
            Log.d(TAG, "rename:"+result);
            if (!result) {
                result = copyFile(oldFile, newFile);
                Log.d(TAG, "copy:"+result);
            }
            if (result == true) {
                task.getTrack().setTrackLocalUrl(newFile.getAbsolutePath());
            } else {
                allMoved = false;
            }
            // The job is added even when both attempts failed and keeps its old path; a copied
            // file's source stays in place until the folder cleanup.
            dbHelper.addTask(task);
            
            if (callback != null) {
                callback.onProgress(i + 1, tracks.size());
            }
        }
        
        if (callback != null) {
            callback.onTasksProcessed();
        }
        
        //删除旧版本数据，及下载目录下载的数据
        DownloadDatabase.getInstance().deleteDatabase();
        AppSettings.getInstance();
        
        String storagePath = AppSettings.getExternalStorageRootPath();
        File file = new File(storagePath, "LannoRix");
        // The old folder is deleted only if every attempted move or copy succeeded; otherwise the
        // unmoved files stay on disk although the old database is gone.
        if (allMoved && file.exists() && file.isDirectory()) {
            StorageUtils.deleteRecursively(file);
        }
        
        AppSettings.getInstance();
        String cacheStoragePath = AppSettings.getSecondaryStoragePath();
        file = new File(cacheStoragePath, "LannoRix");
        if (allMoved && file.exists() && file.isDirectory()) {
            StorageUtils.deleteRecursively(file);
        }
        
        if (callback != null) {
            callback.onFinished();
        }
        
    }
    
    private static boolean copyFile(File src, File target) {
        // A null target, or one with the same absolute path as the source, returns false without
        // opening anything.
        if (target == null || src.getAbsolutePath().equals(target.getAbsolutePath())) {
            return false;
        }

        FileInputStream srcStream = null;
        FileOutputStream targetStream = null;
        try {
            srcStream = new FileInputStream(src);
            targetStream = new FileOutputStream(target);

            byte[] buffer = new byte[2048];
            int read = -1;
            // Copies in 2048-byte chunks until read returns -1 at end of file.
            while ((read = srcStream.read(buffer)) != -1) {
                targetStream.write(buffer, 0, read);
            }
            
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (srcStream != null) {
                    srcStream.close();
                }
                if (targetStream != null) {
                    targetStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return false;
    }
}
