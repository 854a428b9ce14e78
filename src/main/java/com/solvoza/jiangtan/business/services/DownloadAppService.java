/*
 * Downloads an APK for an App in the background and opens the system installer when the file is
 * complete. startDownload sends an intent that onStartCommand turns into a message for
 * DownloadHandler. Its single worker thread runs downloadApp for one request at a time, then stops
 * the service for that start id. Progress, failure and completion all go to one notification, and
 * every update reuses id 667660. The builder and handler are created in onCreate and shared by all
 * downloads.
 */
package com.solvoza.jiangtan.business.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lannorix.lib.api2.model.App;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.business.storage.AppSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadAppService extends Service {

    private final int maxTasks = 2;

    private DownloadHandler handler;
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder;
    private boolean cancelled = false;

    // 添加下载任务
    public static void startDownload(Context context, App app) {
        Intent intent = new Intent(context, DownloadAppService.class);
        intent.setAction("add_to_app_download");
        intent.putExtra("extra_download_app", app);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("DownloadQueueService", "DownloadQueueService.onCreate");
        notificationManager = (NotificationManager)this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle("下载应用").setContentText("正在下载")
                .setSmallIcon(R.drawable.ic_launcher);
        Intent intent = new Intent(this, MainActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent2 = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(intent2);

        // Downloads run on this thread's looper, so network and file work stay off the main thread
        // and queued requests run in order.
        HandlerThread handlerThread = new HandlerThread("DownloadAppThread");
        handlerThread.start();
        handler = new DownloadHandler(handlerThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            Log.d("DownloadQueueService", "action : " + action);
            if (action.equals("add_to_app_download")) {
                App app = (App)intent.getSerializableExtra(
                        "extra_download_app");

                if (app != null) {
                    Message message = handler.obtainMessage();
                    // The start id travels with the message so the handler can call stopSelfResult
                    // for exactly this request.
                    message.arg1 = startId;
                    message.obj = app;
                    handler.sendMessage(message);
                }
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above skips.
        return START_STICKY;
    }

    /**
     * Returns 0 when creating the directory throws, 1 when the response stream cannot be opened,
     * and -1 in every other case, including a finished download. DownloadHandler ignores the
     * value.
     */
    private int downloadApp(App app) {
        // The notification is posted before the null check, so even a null app refreshes it.
        if (app != null) {
            notificationBuilder.setContentTitle(app.getTitle());
        }
        notificationBuilder.setContentText("正在下载");
        notificationManager.notify(667660,
                notificationBuilder.build());
        if (app == null) {
            return -1;
        }
        String dirPath = null;
        // 如果是自己的应用，保存地址修改为自己的地址
        if (app.getAppType() == 1) {
            dirPath = AppSettings.getInstance().getUpdateDir();
        } else { // 推荐应用存第三方目录
            dirPath = AppSettings.getInstance().getRecommendDir();
        }

        // Example: id 42 and title Radio give 42_Radio.apk, so the same app maps to the same file
        // each time.
        String fileName = app.getId() + "_" + app.getTitle() + ".apk";
        byte[] buffer = new byte[1024];
        long threadfinished = 0;
        long endPosition = -1;
        int lastPercent = 0;
        try {
            // 创建目录，如果已存在，不会被覆盖
            File dir = new File(dirPath);
            dir.mkdirs();
        } catch (Exception e) {
            return 0;
        }

        File file = new File(dirPath, fileName);
        long finishLength = 0;
        long contentLen = 0;
        // A file whose length equals the server's positive content length is treated as complete
        // and installed without downloading again.
        if (file.exists()) {
            finishLength = file.length();
        }
        contentLen = (long)fetchContentLength(app.getInstallAddress());
        if (contentLen > 0 && finishLength == contentLen) {
            installApk(file);
            return -1;
        }

        URL url = null;
        try {
            url = new URL(app.getInstallAddress());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return -1;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection)url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        }

        InputStream inputStream = null;
        try {
            inputStream = conn.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            inputStream = null;
        }
        if (inputStream != null) {
            if (finishLength >= contentLen || finishLength < endPosition) {
                finishLength = 0;
            }
            try {
                // Truncating the file makes each download start from byte 0, whatever was partly
                // saved before.
                rf.setLength(0L);
                rf.seek(0L);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            cancelled = false;
            boolean failed = false;
            int len = 0;
            try {
                // Reading stops at the end of the stream or when cancelled becomes true.
                while (((len = inputStream.read(buffer, 0, 1024)) > 0)
                        && !cancelled) {
                    rf.write(buffer, 0, len);
                    threadfinished += len;
                    Message.obtain();

                    int percent = 0;
                    // Percent uses whole-number division: 512000 of 2048000 bytes gives 51200000 /
                    // 2048000 = 25. When the length is 0 or negative, percent stays 0 and the bar
                    // never moves.
                    if (contentLen > 0) {
                        percent = ((Float.valueOf(threadfinished
                                * 100 / contentLen))).intValue();
                    }
                    // The notification is rebuilt only when the percent changes, so a download
                    // posts at most 100 progress updates.
                    if (lastPercent != percent) {
                        notificationBuilder.setProgress(100,
                                percent, false);
                        notificationManager.notify(
                                667660,
                                notificationBuilder
                                        .build());
                        lastPercent = percent;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            } finally {
                notificationBuilder.setContentText(failed ? "下载失败" : "下载完成")
                        .setProgress(0, 0, false);
                notificationManager.notify(667660,
                        notificationBuilder.build());
            }
            try {
                rf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Only a download that ended without an IOException is handed to the installer.
            if (!failed) {
                installApk(file);
            }
            return -1;
        }
        try {
            rf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 1;
    }

    private final class DownloadHandler extends Handler {

        public DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // downloadApp runs on the worker thread. stopSelfResult then stops the service only if
            // msg.arg1 is the most recent start id, so requests queued later keep it alive.
            downloadApp((App)msg.obj);
            DownloadAppService.this.stopSelfResult(msg.arg1);
        }
    }

    private void installApk(File file) {
        if (file.exists()) {
            // dispatchMessage runs DownloadHandler.handleMessage at once on the calling thread
            // rather than queuing it. With obj null, downloadApp only refreshes the notification
            // and returns -1.
            Message msg = Message.obtain();
            msg.what = 2;
            handler.dispatchMessage(msg);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The file URI with the APK MIME type makes the system offer its package installer.
            // NEW_TASK is needed because a service starts the activity.
            it.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            // The notification's tap action becomes the same install intent, and it can be used
            // once.
            PendingIntent appIntent = PendingIntent.getActivity(this, 0, it,
                    PendingIntent.FLAG_ONE_SHOT);
            notificationBuilder.setContentIntent(appIntent);
            notificationBuilder.setContentText("下载完成").setProgress(0, 0,
                    false);
            notificationManager.notify(667660,
                    notificationBuilder.build());
            startActivity(it);
        }
    }

    /**
     * Opens a separate connection only to read the reported length. Returns -1 when the server
     * reports none and 0 when anything throws.
     */
    private static int fetchContentLength(String urlString) {
        int length = 0;
        try
        {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            length = conn.getContentLength();// 根据响应获取文件大小
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the worker thread and drops any downloads still queued.
        handler.getLooper().quit();
        super.onDestroy();
    }

}
