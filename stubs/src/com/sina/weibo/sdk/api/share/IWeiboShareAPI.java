/*
 * Stand-in for the Sina Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk, not served). See
 * WeiboShareSDK for how the stand-in answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();
}
