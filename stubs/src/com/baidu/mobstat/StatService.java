/*
 * Stand-in for Baidu mobile statistics' StatService (com.baidu.mobstat, not served). It takes the
 * settings, page and event calls and sends nothing anywhere; each call is written to the log only.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Each call only writes a debug line under the tag BaiduStat, ignoring the saveChannel flag and
 * every Context except in onResume and onPause, which log its class name.
 */
public final class StatService {

    private static final String TAG = "BaiduStat";

    private StatService() {
    }

    public static void setAppKey(String appKey) {
        Log.d(TAG, "app key " + appKey);
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        Log.d(TAG, "channel " + channel);
    }

    public static void setDebugOn(boolean debugOn) {
        Log.d(TAG, "debug " + debugOn);
    }

    public static void setLogSenderDelayed(int seconds) {
        Log.d(TAG, "log sender delay " + seconds);
    }

    public static void setOn(Context context, int flags) {
        Log.d(TAG, "on " + flags);
    }

    public static void setSessionTimeOut(int seconds) {
        Log.d(TAG, "session timeout " + seconds);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " / " + label);
    }
}
