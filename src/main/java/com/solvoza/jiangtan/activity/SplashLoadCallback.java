package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * Every API result goes to onSplashAdLoaded, and cancellation is ignored.
 */
final class SplashLoadCallback extends RequestCallback {
    final SplashActivity activity;

    SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiResult apiResult) {
        SplashActivity.onSplashAdLoaded(this.activity, apiResult);
    }

    @Override
    public void onCancel(ApiResult apiResult) {
    }
}
