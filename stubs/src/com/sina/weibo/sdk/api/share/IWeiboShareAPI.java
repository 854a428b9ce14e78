/*
 * Stand-in for the Sina Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk, not served). See
 * WeiboShareSDK for how the stand-in answers.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, BaseRequest request);
}
