/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk, not served): a request to WeChat,
 * with its kind (getType) and the caller's transaction id.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
