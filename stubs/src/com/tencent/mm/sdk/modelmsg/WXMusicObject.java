/*
 * Stand-in for the WeChat SDK's WXMusicObject (com.tencent.mm.sdk, not served): the music of a
 * share, by its page and data URLs.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject {
    public String musicUrl;
    public String musicLowBandUrl;
    public String musicDataUrl;
    public String musicLowBandDataUrl;
}
