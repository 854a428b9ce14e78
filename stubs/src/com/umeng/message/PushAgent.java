/*
 * Stand-in for the Umeng push SDK's PushAgent (not served). Nothing is sent anywhere and no push
 * ever arrives from a server. enable() registers at once: it makes a device token on this machine
 * (kept in the app's preferences, so it stays the same across starts; UmengRegistrar answers it
 * from then on) and calls the register callback back with it on the main thread, as the SDK's
 * answer would arrive. The message and notification-click handlers the app sets are kept, so a
 * message can be handed to them (getMessageHandler / getNotificationClickHandler).
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;

public final class PushAgent {

    private static final String TAG = "PushAgent";
    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void enable() {
        enable(null);
    }

    public void enable(final IUmengRegisterCallback callback) {
        String stored = storedToken(context);
        if (stored.length() == 0) {
            stored = newToken();
            prefs(context).edit().putString(KEY_TOKEN, stored).commit();
            Log.d(TAG, "registered, device token " + stored);
        }
        final String token = stored;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(token);
                }
            });
        }
    }

    public void onAppStart() {
        Log.d(TAG, "app start");
    }

    public void setDebugMode(boolean debug) {
        Log.d(TAG, "debug mode " + debug);
    }

    public void setDisplayNotificationNumber(int number) {
        Log.d(TAG, "display notification number " + number);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    static String storedToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 44 characters from [A-Za-z0-9], the length of a push device token. */
    private static String newToken() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(44);
        for (int i = 0; i < 44; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
