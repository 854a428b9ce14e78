/*
 * Stand-in for the Sina Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk, not served): a share of
 * a text, an image and a media object together.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
