package com.solvoza.jiangtan.business.player;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;

final class AdLoadCallback extends RequestCallback {
  final PlayerDataSource.AdLoadTask adHolder;

  AdLoadCallback(PlayerDataSource.AdLoadTask task) {
    adHolder = task;
  }

  /**
   * Only a non-null result with code 0 delivers the ad. Anything else, and onFailure, is dropped
   * silently.
   */
  @Override
  public final void onResponse(ApiResult result) {
    if (result == null || result.getCode() != 0) {
      return;
    }
    AdInfo ad = (AdInfo) result.getData();
    if (adHolder.listener != null) {
      adHolder.listener.onAdLoaded(ad);
    }
  }

  @Override
  public final void onFailure(ApiResult result) {
  }
}
