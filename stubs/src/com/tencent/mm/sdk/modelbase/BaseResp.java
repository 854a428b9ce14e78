/*
 * Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk, not served): WeChat's answer to a
 * request, with its kind (getType, the same as the request's) and result code.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** Result codes. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
