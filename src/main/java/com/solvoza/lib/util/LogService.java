/*
 * Each start request writes one appStart entry with the current time through AppLogger, then stops
 * the service. Binding is refused.
 */
package com.solvoza.lib.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solvoza.jiangtan.common.util.AppLogger;

/**
 * 日志服务：由首页启动，记录一次应用启动的时间，然后自行结束。
 */
public class LogService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.logAll("LogService", "appStart", AppLogger.formatNow());
        // Stopping by startId leaves the service running if a newer start request has already
        // arrived.
        stopSelf(startId);
        // If the system kills the service, it is not restarted.
        return START_NOT_STICKY;
    }
}
