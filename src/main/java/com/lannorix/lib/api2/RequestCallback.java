package com.lannorix.lib.api2;

/**
 * Only onError and onCancel must be implemented; the other hooks do nothing by default.
 */
public abstract class RequestCallback {
    public void onStart(ApiResult result) {
    }

    public void onSuccess(ApiResult result) {
    }

    public abstract void onError(ApiResult result);

    public abstract void onCancel(ApiResult result);

    public void onFinish(ApiResult result) {
    }
}
