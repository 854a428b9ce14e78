/*
 * Stand-in for the Sina Weibo SDK's WeiboException (com.sina.weibo.sdk, not served): a failure
 * handed to WeiboAuthListener.onWeiboException. The stand-in itself never fails a sign-in.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
