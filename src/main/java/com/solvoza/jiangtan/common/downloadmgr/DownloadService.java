/*
 * Runs downloads as a started Android service and turns intent commands into calls on one shared
 * DownloadManager. Callers get the manager through getManager, which starts this service if it is
 * not already running and creates the manager once. onStartCommand then dispatches the "type"
 * extra of "duotinfm.download.service.action" intents to that same static instance. While the
 * service lives, a registered receiver pauses all tasks when the mobile-network setting broadcast
 * arrives. When the service is destroyed, it records that the user exited and turns mobile play
 * off.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.storage.AppSettings;

import java.util.List;

public class DownloadService extends Service {

    /**
     * 下载管理MANAGER
     */
    private static DownloadManager manager;

    /**
     * 获取下载任务管理类
     * @param paramContext 上下文
     * @return 下载任务管理类
     */
    public static DownloadManager getManager(Context paramContext) {
        // Scans the running services for this class's name. Integer.MAX_VALUE asks for the whole
        // list, not a shortened one.
        boolean hasService = false;
        ActivityManager activityManager = (ActivityManager) paramContext
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> listService = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (listService != null && listService.size() != 0) {
            for (int i = 0; i < listService.size(); i++) {
                if (listService.get(i).service.getClassName().equals(
                        DownloadService.class.getName())) {
                    hasService = true;
                    break;
                }
            }
        }
        if (!hasService) {
            Intent startIntent = new Intent(paramContext, DownloadService.class);
            paramContext.startService(startIntent);
        }
        // The manager is created once per process, using the first caller's context, and is shared
        // with onStartCommand. Every command there is ignored while the manager is still null.
        if (manager == null) {
            manager = new DownloadManager(paramContext);
        }
        return manager;
    }

    private NetworkReceiver receiver;

    @Override
	public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is driven only through startService
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建BroadcastReceiver
        receiver = new NetworkReceiver();

        // 创建IntentFilter
        IntentFilter filter = new IntentFilter(
                "com.solvoza.jiangtan.activity.MySettingActivity.notallowmobilenet");

        // 注册BroadcastReceiver
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are the same preference write and mobile-play reset that ActivityStack.exitApp
        // performs, so they happen whenever the service is destroyed, whichever path led there.
        AppSettings.getInstance().getDefaultPrefs().putBoolean("has_exited_by_user", true).commit();
        LannoRixApplication.setMobilePlayEnabled(false);
        // Undoes the registration made in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(receiver);
    }

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent, and then there
        // is nothing to dispatch.
        if (intent != null) {
            Log.d("Service",
                    "I got a Intent that is : " + intent.getAction());
            if ("duotinfm.download.service.action"
                    .equals(intent.getAction())) {
                // 获取命令类型
                int type = intent.getIntExtra(
                        "type", -1);
                Log.d("Service",
                        "I got a Intent that type is : " + type);
                switch (type) {
                    case 2:
                        // 开始下载或通知正在下载的任务
                        if (manager != null) {
                            // Type 2 starts the queue only when it is idle; if it is already
                            // running, the tasks are only notified.
                            if (!manager.isRunning()) {
                                manager.startDownloading();
                            } else {
                                manager.notifyAllTasks();
                            }
                        }
                        break;
                    case 3:
                        // 单个任务暂停
                        DownloadTask task = (DownloadTask) intent
                                .getSerializableExtra("data_task");
                        if (manager != null) {
                            manager.pauseTask(task, true);
                        }
                        break;
                    case 6:
                        // 增加下载任务
                        Album album = (Album) intent
                                .getSerializableExtra("data_album");
                        Track track = (Track) intent
                                .getSerializableExtra("data_track");
                        Log.d("Service",
                                "I got a add Intent track = " + track);
                        if (manager != null) {
                            manager.downloadTrack(track, album);
                        }
                        break;
                    case 7:
                        // 停止下载
                        if (manager != null) {
                            manager.stopDownloading();
                        }
                        break;
                    case 11:
                        // 暂停所有下载任务
                        if (manager != null) {
                            manager.pauseAll();
                        }
                        break;
                    case 12:
                        // 恢复暂停的下载任务
                        if (manager != null) {
                            manager.resumePaused();
                        }
                        break;
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled above.
        return START_STICKY;
    }

    /**
     * 不允许使用移动网络时暂停所有下载任务
     */
    final class NetworkReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String strAction = intent.getAction();
                // The IntentFilter registered in onCreate holds only this action, so broadcasts
                // arriving through it always match.
                if (strAction.equals("com.solvoza.jiangtan.activity.MySettingActivity.notallowmobilenet")) {
                    if (manager != null) {
                        manager.pauseAll();
                    }
                }
            }
        }
    }
}
