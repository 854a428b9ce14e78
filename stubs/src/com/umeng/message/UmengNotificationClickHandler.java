/*
 * Stand-in for the Umeng push SDK's UmengNotificationClickHandler (not served), the base of the
 * app's notification-click handler. The default actions open the app through its launch intent
 * (the stand-in's messages carry no activity or URL of their own). Custom actions are left to the
 * subclass.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.a.a_2;

public abstract class UmengNotificationClickHandler {

    public void launchApp(Context context, a_2 msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            Log.w("UmengNotificationClick", "no launch intent for " + context.getPackageName());
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openActivity(Context context, a_2 msg) {
        launchApp(context, msg);
    }

    public void openUrl(Context context, a_2 msg) {
        launchApp(context, msg);
    }

    public abstract void dealWithCustomAction(Context context, a_2 msg);
}
