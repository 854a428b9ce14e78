/*
 * Moves track files the other way, from the directory given by getInternalTracksPath to the one
 * given by getExternalTracksPath, deleting each source after copyFile reports success. Work
 * happens only when storageConfig.canWriteExternal() is true; otherwise the thread just clears the
 * flag and stops the service. As with the sibling thread, top-level files and files one level
 * inside subdirectories are moved, and the notification is refreshed after each copy. The static
 * transferring flag is held for the run and cleared, with stopSelf, on each of the three exits.
 */
package com.solvoza.jiangtan.business.services;

import android.util.Log;

import com.solvoza.jiangtan.business.storage.AppSettings;

import java.io.File;

final class CutInnerTracksThread extends Thread {
    final StorageTransferService service;

    CutInnerTracksThread(StorageTransferService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        StorageTransferService.transferring = true;
        try {
            if (this.service.storageConfig.canWriteExternal()) {
                String path = this.service.storageConfig.getInternalTracksPath();
                File file = new File(path);
                String userDefinedTracksPathDependEnable = null;
                if (this.service.storageConfig.getStorageCount() > 0 && AppSettings.hasExternalStorage()) {
                    userDefinedTracksPathDependEnable = this.service.storageConfig.getExternalTracksPath();
                }
                Log.d("StorageTransferService", "StorageTransferServicecutTrackToSDCard inner_path:" + path);
                Log.d("StorageTransferService", "StorageTransferServicecutTrackToSDCard extraTrack_path:" + userDefinedTracksPathDependEnable);
                // Here the total is counted from the internal path, which is the source in this
                // direction.
                this.service.totalFiles = this.service.countFiles(path);
                this.service.transferredFiles = 0;
                // transferFiles is called on the service after the counters are primed and before
                // the directory listing is taken.
                this.service.transferFiles();
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        File dir;
                        int j;
                        if (files[i].isFile()) {
                            // The destination root is created on demand before a top-level copy;
                            // mkdirs also creates any missing parents.
                            dir = new File(userDefinedTracksPathDependEnable);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            boolean copied = StorageTransferService.copyFile(path + File.separator + files[i].getName(),
                                    userDefinedTracksPathDependEnable + File.separator + files[i].getName());
                            this.service.updateNotification();
                            // The source is deleted only when it was copied whole. If a copy
                            // throws, that file is kept and the remaining files are abandoned.
                            if (copied) {
                                files[i].delete();
                            }
                        } else {
                            File[] subFiles = files[i].listFiles();
                            if (subFiles != null && subFiles.length != 0) {
                                for (j = 0; j < subFiles.length; j++) {
                                    if (subFiles[j].isFile()) {
                                        String targetDir = userDefinedTracksPathDependEnable + File.separator + files[i].getName();
                                        dir = new File(targetDir);
                                        if (!dir.exists()) {
                                            dir.mkdirs();
                                        }
                                        boolean copied = StorageTransferService.copyFile(path + File.separator + files[i].getName() + File.separator + subFiles[j].getName(),
                                                targetDir + File.separator + subFiles[j].getName());
                                        this.service.updateNotification();
                                        if (copied) {
                                            subFiles[j].delete();
                                        }
                                    }
                                }
                                // File.delete does not remove a directory with a leftover child,
                                // so partially moved folders remain at the source.
                                files[i].delete();
                            }
                        }
                    }
                }
                this.service.totalFiles = 0;
                this.service.transferredFiles = -1;
                this.service.notificationBuilder.setContentTitle("转移完成！");
                this.service.updateNotification();
            }
            // Reached on normal completion and also when canWriteExternal is false, in which case
            // nothing was copied or notified.
            StorageTransferService.transferring = false;
            this.service.stopSelf();
        } catch (Exception e) {
            StorageTransferService.transferring = false;
            this.service.stopSelf();
        } catch (Throwable th) {
            StorageTransferService.transferring = false;
            this.service.stopSelf();
            throw th;
        }
    }
}
