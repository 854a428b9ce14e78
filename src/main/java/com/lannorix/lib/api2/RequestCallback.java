package com.lannorix.lib.api2;

/**
 * Only onResponse and onFailure must be implemented; the other hooks do nothing by default.
 */
public abstract class RequestCallback {
    public void onStart(ApiResult result) {
    }

    public void onSuccess(ApiResult result) {
    }

    public abstract void onResponse(ApiResult result);

    public abstract void onFailure(ApiResult result);

    public void onFinish(ApiResult result) {
    }
}
