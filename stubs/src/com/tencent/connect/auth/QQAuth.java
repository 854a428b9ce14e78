/*
 * Stand-in for the QQ open SDK's QQAuth (com.tencent.connect.auth, not served). There is one per
 * app id, shared with com.tencent.tauth.Tencent of the same app id, so getQQToken answers the
 * token of the latest sign-in made through Tencent.
 */
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {

    private static final Map<String, QQAuth> BY_APP_ID = new HashMap<String, QQAuth>();

    private final QQToken token;

    private QQAuth(String appId) {
        this.token = new QQToken(appId);
    }

    public static QQAuth createInstance(String appId, Context context) {
        synchronized (BY_APP_ID) {
            QQAuth auth = BY_APP_ID.get(appId);
            if (auth == null) {
                auth = new QQAuth(appId);
                BY_APP_ID.put(appId, auth);
            }
            return auth;
        }
    }

    public QQToken getQQToken() {
        return token;
    }
}
