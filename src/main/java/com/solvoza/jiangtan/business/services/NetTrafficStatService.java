/*
 * Prepares the traffic record files through FileStore and starts NetTrafficSaveTask on the
 * main-thread handler 5 s after creation; onDestroy removes it again. It also resolves the app's
 * uid into static fields that point tcpRcvPath at that uid's receive counter under /proc/uid_stat.
 */
package com.solvoza.jiangtan.business.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.solvoza.lib.util.FileStore;

public class NetTrafficStatService extends Service {
    public static String packageName;
    public static int uid;
    /**
     * Built when the class loads, while uid is still 0, which gives /proc/uid_stat/0/tcp_rcv.
     * onCreate rebuilds it after loading the real uid.
     */
    public static String tcpRcvPath = "/proc/uid_stat/" + NetTrafficStatService.uid + "/tcp_rcv";
    public Context context;
    String label;

    public Handler handler = new Handler();
    Runnable trafficTask = new NetTrafficSaveTask(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        uid = loadUid();

        tcpRcvPath = "/proc/uid_stat/" + uid + "/tcp_rcv";
        FileStore.createFile("wifi_day_traff.txt");
        FileStore.createFile("wifi_months_traff.txt");
        FileStore.createFile("Mobile_day_traff.txt");
        FileStore.createFile("3G_day_traff.txt");
        FileStore.createFile("backup_last_data.txt");
        FileStore.createFile("flag_path.txt");
        FileStore.initTimestamp("wifi_day_traff.txt");
        FileStore
                .initTimestamp("Mobile_day_traff.txt");
        FileStore.initZero("backup_last_data.txt");
        FileStore
                .initZero("3G_day_traff.txt");
        FileStore.initZero("wifi_months_traff.txt");
        // flag_path.txt gets "2" only when it has no line yet. NetTraffReceiver overwrites it on
        // connectivity changes.
        if (null == FileStore
                .readCacheLine("flag_path.txt")) {
            FileStore.writeFile("2", "flag_path.txt");
        }
        handler.postDelayed(trafficTask, 5000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(trafficTask);
        super.onDestroy();
    }

    /**
     * Looks up the uid of the com.solvoza.jiangtan package. If that package is not found, the
     * previous static value is returned unchanged.
     */
    private int loadUid() {

        PackageManager pm = this.getPackageManager();
        try {
            uid = pm.getApplicationInfo("com.solvoza.jiangtan",
                    PackageManager.GET_META_DATA).uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }
}
