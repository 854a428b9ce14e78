/*
 * Stand-in for the Umeng push SDK's UmengMessageHandler (not served), the base of the app's push
 * message handler. getNotification builds the notification shown for a message: the app's icon
 * and name as title. Custom messages are left to the subclass.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.umeng.message.a.a_2;

public abstract class UmengMessageHandler {

    public abstract void dealWithCustomMessage(Context context, a_2 msg);

    public Notification getNotification(Context context, a_2 msg) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence title = info.loadLabel(context.getPackageManager());
        return new Notification.Builder(context)
                .setSmallIcon(info.icon != 0 ? info.icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
