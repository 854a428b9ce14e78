/*
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth, not served). It talks to no QQ app and
 * sends nothing anywhere; it answers as if QQ were installed:
 *   loginWithOEM authorises at once with an access token made on this machine and an open id that
 *     stays the same for this installation, stores them on the app id's QQToken (see QQAuth) and
 *     calls the listener's onComplete with them (on the main thread, as after a return from QQ);
 *   logout clears that token;
 *   request answers the profile call "user/get_simple_userinfo" locally for the signed-in open id;
 *   shareToQQ / shareToQzone accept the share and report it sent through onComplete.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;

public class Tencent {

    private static final String TAG = "Tencent";
    private static final String PREFS = "tencent_standin";
    /** Lifetime of a token made here: 90 days, in seconds. */
    private static final long EXPIRES_IN = 90L * 24 * 3600;

    private final String appId;
    private final Context context;
    private final QQAuth auth;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.auth = QQAuth.createInstance(appId, context);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int loginWithOEM(Activity activity, String scope, final IUiListener listener,
            String registerChannel, String installChannel, String businessId) {
        String accessToken = randomHex(32).toUpperCase();
        String openId = openId();
        QQToken token = auth.getQQToken();
        token.setAccessToken(accessToken, String.valueOf(EXPIRES_IN));
        token.setOpenId(openId);
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", accessToken);
            response.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.d(TAG, "signed in app " + appId + " as " + openId + " (scope " + scope + ")");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        QQToken token = auth.getQQToken();
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    public JSONObject request(String graphPath, Bundle params, String httpMethod)
            throws IOException, JSONException, HttpUtils.NetworkUnavailableException,
            HttpUtils.HttpStatusException {
        JSONObject result = new JSONObject();
        String openId = params.getString("openid");
        if (!"user/get_simple_userinfo".equals(graphPath)) {
            result.put("ret", -1);
            result.put("msg", "not answered by this stand-in: " + graphPath);
        } else if (TextUtils.isEmpty(params.getString("access_token")) || TextUtils.isEmpty(openId)) {
            result.put("ret", -1);
            result.put("msg", "access_token and openid are required");
        } else {
            result.put("ret", 0);
            result.put("msg", "");
            result.put("nickname", "QQ\u7528\u6237" + openId.substring(0, Math.min(6, openId.length())));
            result.put("gender", "");
            result.put("figureurl_qq_2", "");
        }
        return result;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportShared("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportShared("Qzone", params, listener);
    }

    private void reportShared(String target, Bundle params, final IUiListener listener) {
        Log.d(TAG, "shared to " + target + ": " + (params == null ? "" : params.getString("title")));
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(response);
                }
            });
        }
    }

    /** The open id of this installation's user for the app id, made once and kept. */
    private String openId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "openid_" + appId;
        String openId = prefs.getString(key, null);
        if (openId == null) {
            openId = randomHex(32).toUpperCase();
            prefs.edit().putString(key, openId).commit();
        }
        return openId;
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
