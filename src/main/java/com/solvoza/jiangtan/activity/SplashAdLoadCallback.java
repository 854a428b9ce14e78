package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * Responses and failures of the ad request cause no UI change.
 */
final class SplashAdLoadCallback extends RequestCallback {
  final SplashActivity.PushRegisterCallback callback;

  SplashAdLoadCallback(SplashActivity.PushRegisterCallback callback) {
    this.callback = callback;
  }

  @Override public final void onFailure(ApiResult apiResult) {
  }

  @Override public final void onResponse(ApiResult apiResult) {
  }
}
