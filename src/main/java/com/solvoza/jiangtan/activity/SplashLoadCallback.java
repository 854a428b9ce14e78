/*
 * Hands the splash-ad request result to SplashActivity's static onSplashAdLoaded together with the
 * activity this callback holds.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * Every response goes to onSplashAdLoaded, and a failure is ignored.
 */
final class SplashLoadCallback extends RequestCallback {
    final SplashActivity activity;

    SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResult apiResult) {
        // The result is passed on unchecked, so its code, its data and a finishing activity are
        // left for onSplashAdLoaded to handle.
        SplashActivity.onSplashAdLoaded(this.activity, apiResult);
    }

    @Override
    public void onFailure(ApiResult apiResult) {
    }
}
