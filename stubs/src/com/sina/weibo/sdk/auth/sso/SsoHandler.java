/*
 * Stand-in for the Sina Weibo SDK's SsoHandler (com.sina.weibo.sdk, not served). It talks to no
 * Weibo app and sends nothing anywhere; it answers as if Weibo were installed: authorize completes
 * at once, on the main thread as after a return from Weibo, by calling the listener's onComplete
 * with an access token made on this machine, its lifetime and a numeric user id that stays the
 * same for this installation. authorizeCallBack hands an activity result to an authorisation that
 * is still waiting for the sign-in request code (none is, since authorize completes by itself).
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.security.SecureRandom;

public class SsoHandler {

    private static final String TAG = "WeiboSso";
    private static final String PREFS = "weibo_standin";
    /** Lifetime of a token made here: 30 days, in seconds. */
    private static final long EXPIRES_IN = 30L * 24 * 3600;
    /** Request code of the Weibo sign-in activity result (the one the app passes on). */
    private static final int REQUEST_CODE_SSO = 32973;

    private final Activity activity;
    private final AuthInfo authInfo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeiboAuthListener pending;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        pending = listener;
        final Bundle values = new Bundle();
        values.putString("access_token", randomDigits(new SecureRandom(), 2) + "." + randomHex(32));
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        values.putString("uid", uid());
        Log.d(TAG, "signed in app " + authInfo.getAppKey() + " as uid " + values.getString("uid"));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                complete(Activity.RESULT_OK, values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SSO) {
            complete(resultCode, data == null ? null : data.getExtras());
        }
    }

    private void complete(int resultCode, Bundle values) {
        WeiboAuthListener listener = pending;
        if (listener == null) {
            return;
        }
        pending = null;
        if (resultCode == Activity.RESULT_OK && values != null) {
            listener.onComplete(values);
        } else {
            listener.onCancel();
        }
    }

    /** The user id of this installation's Weibo user for the app key, made once and kept. */
    private String uid() {
        SharedPreferences prefs = activity.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "uid_" + authInfo.getAppKey();
        String uid = prefs.getString(key, null);
        if (uid == null) {
            SecureRandom random = new SecureRandom();
            uid = (1 + random.nextInt(9)) + randomDigits(random, 9);
            prefs.edit().putString(key, uid).commit();
        }
        return uid;
    }

    private static String randomDigits(SecureRandom random, int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append((char) ('0' + random.nextInt(10)));
        }
        return sb.toString();
    }

    private static String randomHex(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }
}
