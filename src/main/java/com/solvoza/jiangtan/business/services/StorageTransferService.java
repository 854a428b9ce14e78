/*
 * Service that moves downloaded track files between storage locations and shows progress in a
 * notification that opens the main activity on tab 4. onCreate builds the notification builder and
 * its PendingIntent, and onStartCommand starts a worker thread chosen by the transferType extra.
 * transferFiles, countFiles and updateNotification are package-visible helpers that share
 * totalFiles and transferredFiles as the progress counters.
 */
package com.solvoza.jiangtan.business.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.business.storage.AppSettings;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageTransferService extends Service {

    public static boolean transferring = false;

    private NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    private PendingIntent contentIntent;


    AppSettings storageConfig;

    private Handler handler;

    /**
     * totalFiles is the progress maximum; transferredFiles is raised by one on each
     * updateNotification call.
     */
    int totalFiles = 0;
    int transferredFiles = 0;

    public StorageTransferService() {
        handler = new StopServiceHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        storageConfig = AppSettings.getInstance();
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP reuses a
        // MainActivity already on top, which then receives the tabIndex and switchTab extras as a
        // new intent.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("tabIndex", 4);
        notificationIntent.putExtra("switchTab", true);
        contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent means the system restarted the service without one, so the service returns
        // START_NOT_STICKY and starts nothing; with an intent, START_REDELIVER_INTENT asks the
        // system to deliver it again if the service is killed.
        int result = START_REDELIVER_INTENT;
        if (intent == null) {
            result = START_NOT_STICKY;
        } else {
            Toast.makeText(this, "正在为您搬家，在上方通知栏可以看到进度哦！", Toast.LENGTH_LONG).show();
            int type = intent.getIntExtra("transferType", 0);

            // transferType 1 runs CutInnerTracksThread; any other value, including a missing extra
            // read as 0, runs CutExtraTracksThread.
            if (type == 1) {
                notificationBuilder.setContentTitle("正在转移到外置存储卡...").setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentIntent(contentIntent);
                CutInnerTracksThread fileCutThread = new CutInnerTracksThread(this);
                fileCutThread.start();
            } else {
                notificationBuilder.setContentTitle("正在转移到内置存储卡...").setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentIntent(contentIntent);
                CutExtraTracksThread fileCutThread = new CutExtraTracksThread(this);
                fileCutThread.start();
            }
        }
        return result;
    }

    /**
     * Counts regular files under path recursively, not counting the directories themselves; a
     * missing or unreadable path gives 0. Example: two files plus a subfolder holding three files
     * give 5.
     */
    final int countFiles(String path) {
        File[] subFiles = new File(path).listFiles();
        int count = 0;
        if (subFiles != null) {
            for (int i = 0; i < subFiles.length; i++) {
                if (subFiles[i].isDirectory()) {
                    count += countFiles(subFiles[i].getAbsolutePath());
                } else {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Moves each top-level file in the external storage root whose name ends in dt into the
     * external tracks path, creating that folder when it is absent.
     */
    final void transferFiles() {
        String fromPath = AppSettings.getExternalStorageRootPath();
        File dirFiles = new File(fromPath);
        String toPath = null;
        // The target path is taken only when storageConfig lists at least one storage and external
        // storage is present.
        if (storageConfig.getStorageCount() > 0 && AppSettings.hasExternalStorage()) {
            toPath = storageConfig.getExternalTracksPath();
        }

        File[] allFiles = dirFiles.listFiles();
        if (allFiles != null) {
            for (int i = 0; i < allFiles.length; i++) {
                if (allFiles[i].isFile() && allFiles[i].toString().endsWith("dt")) {
                    File toDir = new File(toPath);
                    if (!toDir.exists()) {
                        toDir.mkdirs();
                    }

                    // The source is deleted only when copyFile copied it whole, and progress
                    // advances by one per file.
                    boolean copied = copyFile(fromPath + File.separator + allFiles[i].getName(), toPath + File.separator + allFiles[i].getName());
                    updateNotification();
                    if (copied) {
                        allFiles[i].delete();
                    }
                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks, creating the target if absent and overwriting it otherwise. Null
     * paths do nothing. Exceptions are printed and swallowed; true only when the whole file was copied.
     */
    static boolean copyFile(String oldPath, String newPath) {
        if (oldPath != null && newPath != null) {
            InputStream in = null;
            OutputStream out = null;
            try {
                File file = new File(newPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                in = new FileInputStream(oldPath);
                out = new FileOutputStream(newPath);

                byte[] buffer = new byte[1024];

                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }

                // Closing here means success is reported only after both streams closed without
                // error; the finally block closes them again, which has no effect on streams that
                // are already closed.
                in.close();
                out.close();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
        return false;
    }

    /**
     * Closes c when it is not null, printing any IOException instead of throwing it, so cleanup in
     * finally cannot replace the copy's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final void updateNotification() {
        // The count is raised before it is used, so the first call shows 1 of totalFiles; with
        // totalFiles at 0 the text is cleared and the notification is set to auto-cancel.
        notificationBuilder.setProgress(totalFiles, ++transferredFiles, false);
        if (totalFiles != 0) {
            notificationBuilder.setContentText("已转移/总文件数：" + transferredFiles + "/" + totalFiles);
        } else {
            notificationBuilder.setContentText("");
            notificationBuilder.setAutoCancel(true);
        }
        // A fixed id makes each call replace the same notification rather than add a new one.
        notificationManager.notify(1111111, notificationBuilder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
