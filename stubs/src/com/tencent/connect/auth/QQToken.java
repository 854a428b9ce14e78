/*
 * Stand-in for the QQ open SDK's QQToken (com.tencent.connect.auth, not served): the app id, the
 * access token with its expiry time and the open id of a QQ sign-in. The constructor and setters
 * are there for the app's token store, which rebuilds saved tokens.
 */
package com.tencent.connect.auth;

public class QQToken {

    private String appId;
    private String accessToken;
    private String openId;
    /** Expiry moment in System.currentTimeMillis() terms; 0 when there is no token. */
    private long expireTime;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Sets the token, valid for expiresInSeconds from now (a decimal number, or null for none). */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expireTime = expiresInSeconds == null ? 0L
                : System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** The expiry moment, in System.currentTimeMillis() terms. */
    public long getExpireTimeInSecond() {
        return expireTime;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expireTime;
    }
}
