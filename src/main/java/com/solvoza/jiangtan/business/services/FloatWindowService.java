/*
 * Keeps a floating memory window in step with whether a home screen is in front. onCreate posts an
 * init task to the main-thread handler. The first start schedules a check every 500 ms on a Timer
 * thread, and each check posts one of three tasks back to that handler, depending on whether a
 * launcher is on top and whether MemoryFloatWindow is showing. onDestroy cancels the timer, drops
 * pending tasks and hides both views.
 */
package com.solvoza.jiangtan.business.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import com.solvoza.lib.util.MemoryFloatWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮窗口控制类
 * 
 * @Classname FloatWindowService
 */
public class FloatWindowService extends Service {
    /**
     * Created on the main thread with the service, so every task posted from the timer runs there.
     */
    private Handler handler = new Handler();
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        handler.post(new FloatWindowInitTask(this));
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands reuse the running timer instead of adding another one.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new ForegroundCheckTask(), 0, 500);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removing all callbacks keeps a task posted just before destruction from running after
        // the views are hidden.
        handler.removeCallbacksAndMessages(null);
        MemoryFloatWindow.hideMemoryView(getApplicationContext());
        MemoryFloatWindow.hideOverlay(getApplicationContext());
    }

    final class ForegroundCheckTask extends TimerTask {
        final FloatWindowService service = FloatWindowService.this;

        @Override
        public final void run() {
            ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
                    .getRunningTasks(1);

            List<String> homeList = new ArrayList<String>();

            final PackageManager pm = getPackageManager();

            // Every package that can handle the home intent counts as a launcher. The list is
            // rebuilt on each tick, so a newly installed launcher is picked up.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);

            final List<ResolveInfo> resolveInfos = pm
                    .queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);

            if (null != resolveInfos) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    final String packageName = resolveInfo.activityInfo.packageName;
                    homeList.add(packageName);
                }
            }

            final String packageName = runningTaskInfos.get(0).topActivity
                    .getPackageName();

            boolean isHomeShowing = homeList.contains(packageName);

            // When no launcher is on top and the window is hidden, nothing is posted.
            if (isHomeShowing && !MemoryFloatWindow.isShowing()) {
                handler.post(new FloatWindowNestedInitTask(this));
            } else if (!isHomeShowing && MemoryFloatWindow.isShowing()) {
                handler.post(new FloatWindowRefreshTask(this));
            } else if (isHomeShowing && MemoryFloatWindow.isShowing()) {
                handler.post(new FloatWindowUpdateTask(this));
            }
        }
    }
}
