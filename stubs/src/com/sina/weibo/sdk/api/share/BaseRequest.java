/*
 * Stand-in for the Sina Weibo SDK's BaseRequest (com.sina.weibo.sdk, not served): what every share
 * request has, its transaction id; the type IWeiboShareAPI.sendRequest takes.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
