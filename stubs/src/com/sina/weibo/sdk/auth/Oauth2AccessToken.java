/*
 * Stand-in for the Sina Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk, not served): the access
 * token, user id and expiry time of a Weibo sign-in. parseAccessToken reads them from the values
 * a sign-in hands to WeiboAuthListener.onComplete ("access_token", "uid", "expires_in" in
 * seconds). The no-argument constructor and setters are there for the app's token store, which
 * rebuilds saved tokens.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String token = "";
    private String uid = "";
    /** Expiry moment in System.currentTimeMillis() terms. */
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setToken(values.getString("access_token"));
        accessToken.setUid(values.getString("uid"));
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
            } catch (NumberFormatException e) {
                // an unreadable lifetime leaves the token expired
            }
        }
        return accessToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }
}
