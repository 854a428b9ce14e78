/*
 * Stand-in for the Sina Weibo SDK's VoiceObject (com.sina.weibo.sdk, not served): audio shared by
 * its page and data URLs, duration and default text.
 */
package com.sina.weibo.sdk.api;

public class VoiceObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
    public String defaultText;
}
