/*
 * Moves track files from the directory given by getExternalTracksPath into the one given by
 * getInternalTracksPath, copying each file and deleting the source once copyFile reports success.
 * It walks the top level and one level of subdirectories. After each copy it refreshes the owning
 * service's notification, which shares the service's totalFiles and transferredFiles counters. The
 * static transferring flag on StorageTransferService is raised for the whole run.
 */
package com.solvoza.jiangtan.business.services;

import android.util.Log;

import com.solvoza.jiangtan.business.storage.AppSettings;

import java.io.File;

final class CutExtraTracksThread extends Thread {
    final StorageTransferService service;

    CutExtraTracksThread(StorageTransferService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        StorageTransferService.transferring = true;
        try {
            String path = this.service.storageConfig.getInternalTracksPath();
            String userDefinedTracksPathDependEnable = null;
            // The source path stays null unless the storage count is positive and AppSettings
            // reports external storage.
            if (this.service.storageConfig.getStorageCount() > 0 && AppSettings.hasExternalStorage()) {
                userDefinedTracksPathDependEnable = this.service.storageConfig.getExternalTracksPath();
            }
            Log.d("StorageTransferService", "StorageTransferServicecutTrackToSDCard inner_path:" + path);
            Log.d("StorageTransferService", "StorageTransferServicecutTrackToSDCard extraTrack_path:" + userDefinedTracksPathDependEnable);
            // The total is counted from the source directory before any file moves, so it reflects
            // the starting contents.
            this.service.totalFiles = this.service.countFiles(userDefinedTracksPathDependEnable);
            this.service.transferredFiles = 0;
            File[] files = new File(userDefinedTracksPathDependEnable).listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File dir;
                    int j;
                    if (files[i].isFile()) {
                        boolean copied = StorageTransferService.copyFile(userDefinedTracksPathDependEnable + File.separator + files[i].getName(), path + File.separator + files[i].getName());
                        this.service.updateNotification();
                        // The source is deleted only when it was copied whole. An exception stops
                        // the remaining files from moving.
                        if (copied) {
                            files[i].delete();
                        }
                    } else {
                        // Only regular files one level down are moved; deeper subdirectories
                        // inside this folder are left in place.
                        File[] subFiles = files[i].listFiles();
                        // An empty subdirectory skips this branch and so is never deleted.
                        if (subFiles != null && subFiles.length != 0) {
                            for (j = 0; j < subFiles.length; j++) {
                                if (subFiles[j].isFile()) {
                                    String targetDir = path + File.separator + files[i].getName();
                                    dir = new File(targetDir);
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    boolean copied = StorageTransferService.copyFile(userDefinedTracksPathDependEnable + File.separator + files[i].getName() + File.separator + subFiles[j].getName(), targetDir + File.separator + subFiles[j].getName());
                                    this.service.updateNotification();
                                    if (copied) {
                                        subFiles[j].delete();
                                    }
                                }
                            }
                            // File.delete does not remove a non-empty directory, so the directory
                            // survives if any child failed to copy or a nested folder remained in
                            // it.
                            files[i].delete();
                        }
                    }
                }
            }
            // Both exit paths set the counters to the same end values, 0 and -1, and differ only
            // in the notification title.
            this.service.totalFiles = 0;
            this.service.transferredFiles = -1;
            this.service.notificationBuilder.setContentTitle("转移完成！");
            this.service.updateNotification();
        } catch (Exception e) {
            Log.e("StorageTransferService", "StorageTransferServicecutTrackToSDCard failed", e);
            this.service.totalFiles = 0;
            this.service.transferredFiles = -1;
            this.service.notificationBuilder.setContentTitle("转移失败！");
            this.service.updateNotification();
        } finally {
            // Exceptions are caught above, so this flag reset and service stop happen on every
            // exit.
            StorageTransferService.transferring = false;
            this.service.stopSelf();
        }
    }
}
