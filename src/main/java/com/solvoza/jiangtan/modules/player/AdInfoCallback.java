/*
 * Hands the ad request result to PlayerActivity.showAd only when a result arrives with code 0.
 * Null results, other codes and failures show nothing.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.model.AdInfo;

/**
 * 广告信息回调
 */
final class AdInfoCallback extends com.lannorix.lib.api2.RequestCallback {
    
    private final PlayerActivity activity;
    
    AdInfoCallback(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(ApiResult apiResult) {
        if (apiResult != null && apiResult.getCode() == 0) {
            AdInfo adInfo = (AdInfo) apiResult.getData();
            PlayerActivity.showAd(activity, adInfo);
        }
    }
    
    @Override
    public void onFailure(ApiResult apiResult) {
        // no-op
    }
}
