package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * Cancel and error results of the ad request cause no UI change.
 */
final class SplashAdLoadCallback extends RequestCallback {
  final SplashActivity.PushRegisterCallback callback;

  SplashAdLoadCallback(SplashActivity.PushRegisterCallback callback) {
    this.callback = callback;
  }

  @Override public final void onCancel(ApiResult apiResult) {
  }

  @Override public final void onError(ApiResult apiResult) {
  }
}
