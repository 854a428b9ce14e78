/*
 * Leaves only onSuccess and onError to subclasses; onProgress and onResponse are final no-ops, so
 * cached results are never seen.
 */
package com.lannorix.lib.api2.reconstruct;

public abstract class AbstractCallback<T> implements ResponseCallback<T> {
    @Override
    public final void onProgress(T progress) {
    }
    @Override
    public final void onResponse(ApiResponse<T> response) {
    }
    @Override
    public void onError(int errorCode, String errorMsg) {
    }
    @Override
    public abstract void onSuccess(T result);
}
