/*
 * Keeps a process-wide stack of open activities so the app can close them together, and shuts the
 * app down. Activities enter with push and leave with remove. finishAll finishes each one that is
 * not already finishing and then empties the stack. exitApp first tells the download and player
 * services to pause or exit, stops playback and resets stored flags, then calls finishAll. All
 * state sits in static fields, so the object from getInstance carries no data of its own.
 */
package com.solvoza.jiangtan.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.downloadmgr.DownloadService;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.PreferenceUtil;

import java.util.Stack;

/**
 * Activity 栈
 *
 */
public final class ActivityStack {
    /**
     * Created by the first push; until then finishAll does nothing.
     */
    private static Stack<Activity> activities;

    private static ActivityStack instance;


    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }
    public static void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        // add puts the activity on top of the Stack, so activities are held in the order they were
        // pushed.
        activities.add(activity);
    }


    public static void remove(Activity activity) {
        if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }
    public static void finishAll() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null&&!activity.isFinishing()) {
                    activity.finish();
                }
            }
            // The stack is emptied after the loop rather than inside it, because removing from a
            // Stack while a for-each walks it throws ConcurrentModificationException.
            activities.clear();
        }
    }

    /**
     * 退出应用程序
     */
    public static void exitApp(Context context) {
        AppLogger.logAll("AppExit");
        StatisticsUtils.reportDeviceEvent("closeAPP", context);
        // 退出时暂停所有下载任务
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("duotinfm.download.service.action");
        // Type 11 is the DownloadService command that pauses every download task.
        intent.putExtra("type", 11);
        context.startService(intent);

        Intent intent1 = new Intent(context, NewPlayerService.class);
        intent1.setAction("action_set_exit");
        context.startService(intent1);
        LannoRixApplication application = LannoRixApplication.getInstance();
        application.getPlayerController().stop();
        application.setWifi(false);
        // Stores the R.id.noOpen_timer resource id under "clocking_time".
        PreferenceUtil.saveInt(context, "clocking_time", R.id.noOpen_timer);
    	AppSettings.getInstance().getDefaultPrefs().putBoolean("has_exited_by_user", true).commit();
        AppSettings.getInstance().setRunning(false);
        AppSettings.active = false;
        LannoRixApplication.setMobilePlayEnabled(false);
        finishAll();
    }
}
