/*
 * Reacts to connectivity broadcasts by adjusting downloads, playback and the app's auto-play flag.
 * With no active network it only shows a toast, and only when the app is in front. A connected
 * network turns auto-play on; Wi-Fi may restart downloads, and a switch to mobile pauses downloads
 * and, unless mobile play is enabled, pauses streaming playback with a prompt screen or a
 * notification. A network that is fully down clears auto-play and, for Wi-Fi, pauses downloads.
 * Static counters and the last seen network type carry state from one broadcast to the next.
 */
package com.solvoza.jiangtan.business.receivers;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.NetWorkChangeActivity;
import com.solvoza.jiangtan.activity.PlayerActivity;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.lib.player.PlayerEngine;
import com.umeng.a.b_2;

import java.util.List;

/**
 * 網絡變化
 *
 * @Classname NetworkReceiver
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static final String TAG = NetworkReceiver.class.getSimpleName();

    private Context context;
    private DownloadManager downloadManager;
    private LannoRixApplication app;
    private AppSettings settings;

    /**
     * These fields are static so they persist across receiver instances. lastNetworkType starts at
     * -1, which differs from TYPE_MOBILE, so the first mobile broadcast is handled.
     */
    private static int wifiConnectCount = 0;
    private static int wifiDisconnectCount = 0;
    private static int lastNetworkType = -1;

    /**
     * Placeholder toast with fixed text. onReceive replaces it with one built from the
     * no_net_toast string before it can be shown.
     */
    private Toast noNetToast = Toast.makeText(LannoRixApplication.getInstance(), "没有连接网络",
            Toast.LENGTH_LONG);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Collaborators are looked up again on every broadcast, so the fields refer to the objects
        // current at that moment.
        app = LannoRixApplication.getInstance();
        downloadManager = DownloadService.getManager(app);
        settings = AppSettings.getInstance();
        noNetToast = Toast.makeText(LannoRixApplication.getInstance(),
                LannoRixApplication.getInstance().getString(R.string.no_net_toast), Toast.LENGTH_LONG);
        this.context = context;
        if (context == null || intent == null) {
            return;
        }
        ConnectivityManager connMgr = (ConnectivityManager)this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means nothing is connected. That case only warns the user and
        // leaves lastNetworkType unchanged.
        final NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        if (activeInfo == null) {
            if (isAppInForeground()) {
                noNetToast.show();
            }
        } else {
            if (activeInfo.isConnected()) {
                LannoRixApplication.autoPlayEnabled = true;

                if (ConnectivityManager.TYPE_WIFI == activeInfo.getType()) {
                    Log.d(TAG, TAG + " TEST NETWORK  WIFI CONNECTED mDownloadManager == "
                            + downloadManager);
                    DownloadManager manager = DownloadService.getManager(LannoRixApplication.getInstance());
                    // Downloads restart only when the app reports network type 1,
                    // has_exited_by_user is false (false when missing) and a manager exists.
                    // Everything is paused first, then the paused tasks are resumed.
                    if (LannoRixApplication.getInstance().getNetworkType() == 1
                            && !AppSettings.getInstance().getDefaultPrefs().getBoolean("has_exited_by_user", false)
                            && null != manager) {
                        manager.pauseAll();
                        manager.resumePaused();
                    }

                    // The counter is incremented before the test, so b_2.b runs on the 1st, 2nd,
                    // 4th and 6th connection and so on, skipping odd counts after the first.
                    if (++wifiConnectCount == 1 || wifiConnectCount % 2 == 0) {
                        b_2.b(context);
                    }
                } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE
                        && lastNetworkType != activeInfo.getType()) {
                    Log.d(TAG, TAG + " TEST NETWORK  mobile CONNECTED mDownloadManager == "
                            + downloadManager);
                    if (null != downloadManager) {
                        downloadManager.pauseAll();
                    }
                    if (null != app) {
                        PlayerEngine player = app.getPlayerController();
                        if (player != null) {
                            // Only streaming playback that is ready and running is paused; local
                            // playback keeps going.
                            if (player.isPlayerReady() && player.isPlaying()
                                    && !player.isLocalPlayback()) {
                                // auto pause when playing and mobile connected
                                if (!LannoRixApplication.isMobilePlayEnabled()) {
                                    player.pause();

                                    // When the app is in front, a prompt activity opens, and
                                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from
                                    // a receiver context. In the background, notification id 500
                                    // is posted instead and is cancelled automatically when
                                    // tapped.
                                    if (isAppInForeground()) {
                                        // 显示提示对话框的Activity
                                        Intent intentNet = new Intent(this.context,
                                                NetWorkChangeActivity.class);
                                        intentNet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        this.context.startActivity(intentNet);
                                    } else {
                                        NotificationManager mNM = (NotificationManager)context
                                                .getSystemService(Context.NOTIFICATION_SERVICE);
                                        android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(
                                                context);
                                        builder.setContentTitle("示例FM为了保护您的流量，已经暂停播放")
                                                .setContentText("点击你进入操作。")
                                                .setSmallIcon(R.drawable.ic_launcher);
                                        builder.setAutoCancel(true);
                                        // Tapping the notification opens PlayerActivity with the
                                        // fromWindow extra set to true.
                                        Intent intent1 = new Intent(context, PlayerActivity.class);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent1.putExtra("fromWindow", true);
                                        PendingIntent pending = PendingIntent.getActivity(context, 0,
                                                intent1, 0);
                                        Notification note = builder.build();
                                        note.contentIntent = pending;
                                        mNM.notify(500, note);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (!activeInfo.isConnectedOrConnecting()) {
                LannoRixApplication.autoPlayEnabled = false;

                Log.d(TAG, TAG + "  DISCONNECTED  ;==" + activeInfo.getTypeName());
                if (ConnectivityManager.TYPE_WIFI == activeInfo.getType()) {
                    Log.d(TAG, TAG + " TEST NETWORK  WIFI DISCONNECTED mDownloadManager == "
                            + downloadManager);
                    if (downloadManager != null) {
                        downloadManager.pauseAll();
                    }
                    // Same pattern as the connect counter: b_2.a runs on the 1st and every
                    // even-numbered disconnect.
                    if (++wifiDisconnectCount == 1 || wifiDisconnectCount % 2 == 0) {
                        b_2.a(context);
                    }
                } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.d(TAG, TAG + " TEST NETWORK  mobile DISCONNECTED mDownloadManager == "
                            + downloadManager);
                }
            }
            // Recorded for every non-null active network, whatever its state, so the mobile check
            // above compares against the previous broadcast.
            lastNetworkType = activeInfo.getType();
        }
    }

    /**
     * 应用是否处于前台
     */
    private boolean isAppInForeground() {
        boolean isRunningForeGround = true;
        // get package name
        String pkgName = context.getPackageName();

        ActivityManager activityManager = (ActivityManager)context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        String runningActivity = null;
        if (tasksInfo != null && !tasksInfo.isEmpty()) {
            runningActivity = tasksInfo.get(0).topActivity.getClassName();
        }
        if (pkgName != null && runningActivity != null && runningActivity.startsWith(pkgName)) {
            System.out.println("---> isRunningForeGround");
            isRunningForeGround = true;
        } else {
            System.out.println("---> isRunningBackGround");
            isRunningForeGround = false;
        }
        return isRunningForeGround;
    }
}
