/*
 * Stand-in for the Umeng analytics agent (MobclickAgent), which the code calls under its
 * obfuscated name com.umeng.a.b_2 and which is not served. It takes the session, page and event
 * calls and sends nothing anywhere; each call is written to the log only.
 *   b(Context) / a(Context)    session resumed / paused (also called by the Application and services)
 *   a(String) / b(String)      page start / page end
 *   a(Context, String[, Map])  event, with optional attributes
 *   a(b_3)                     start with an app key and channel
 *   a()                        setup call made before each activity's onCreate
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class b_2 {

    private static final String TAG = "UmengAnalytics";

    /** Analytics configuration: the app key and channel the app starts the agent with. */
    public static final class b_3 {
        final String appKey;
        final String channel;

        public b_3(Context context, String appKey, String channel) {
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    private b_2() {
    }

    public static void a(b_3 config) {
        Log.d(TAG, "start appKey=" + config.appKey + " channel=" + config.channel);
    }

    public static void a() {
        Log.d(TAG, "activity setup");
    }

    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void a(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void b(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void a(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void a(Context context, String eventId, Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + attributes);
    }
}
