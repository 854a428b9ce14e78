/*
 * Stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest (com.sina.weibo.sdk, not
 * served): a share request of one WeiboMultiMessage.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
