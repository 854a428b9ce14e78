/*
 * Stand-in for the Sina Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk, not served). The share API
 * it makes talks to no Weibo app and sends nothing anywhere; it answers as if Weibo were installed
 * and supported the newest share API the app knows (level 10351, text + image + media in one
 * message).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.util.Log;

public final class WeiboShareSDK {

    /** Share API level reported for the (absent) Weibo app. */
    private static final int SUPPORTED_API = 10351;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                Log.d("WeiboShare", "registered app " + appKey);
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return SUPPORTED_API;
            }
        };
    }
}
