/*
 * Stand-in for the entry class of the bong wristband SDK (cn.bong.android.sdk, not served; the
 * code names it by its obfuscated name cn.bong.android.sdk.b_2):
 *   a(Context, appId, appKey, appSecret)  set the SDK up for the app
 *   c()                                   start listening for the band's touches
 *   a(listener)                           set the receiver of the band's touches
 * No band can be reached from here, so no touch ever arrives; the listener is kept.
 */
package cn.bong.android.sdk;

import android.content.Context;
import android.util.Log;

import cn.bong.android.sdk.a.e;

public final class b_2 {

    private static final String TAG = "BongSdk";
    private static Context context;
    private static String appId;
    private static e touchListener;

    private b_2() {
    }

    public static void a(Context context, String appId, String appKey, String appSecret) {
        b_2.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        b_2.appId = appId;
        Log.d(TAG, "set up for app " + appId);
    }

    public static void c() {
        Log.d(TAG, "listening for touches (app " + appId + ", "
                + (context == null ? "not set up" : context.getPackageName()) + "): no band bound");
    }

    public static void a(e listener) {
        touchListener = listener;
    }
}
