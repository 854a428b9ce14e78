/*
 * Stand-in for EventTracker of the maker's own statistics library (com.lannorix.statistics),
 * which is not served. It takes the page and event calls and sends nothing anywhere; each call is
 * written to the log only.
 */
package com.lannorix.statistics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;

public final class EventTracker {

    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void logEnter(Activity activity) {
        Log.d(TAG, "enter " + activity.getClass().getSimpleName());
    }

    public static void logExit(Activity activity) {
        Log.d(TAG, "exit " + activity.getClass().getSimpleName());
    }

    public static void logEnterNamed(Context context, String pageName) {
        Log.d(TAG, "enter " + pageName);
    }

    public static void logExitNamed(Context context, String pageName) {
        Log.d(TAG, "exit " + pageName);
    }

    public static void onResume(Activity activity) {
        logEnter(activity);
    }

    public static void onPause(Activity activity) {
        logExit(activity);
    }

    public static void logEvent(Context context, String category, String action, List<String> labels) {
        Log.d(TAG, "event " + category + " / " + action + (labels == null ? "" : " " + labels));
    }

    public static void onEvent(Context context, String category, String action, List<String> labels) {
        logEvent(context, category, action, labels);
    }
}
