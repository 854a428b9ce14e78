/*
 * Stand-in for the Sina Weibo SDK's SendMessageToWeiboRequest (com.sina.weibo.sdk, not served): a
 * share request of one WeiboMessage.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
