/*
 * Delivers the track details request to PlayerActivity.updateTrackInfo. A response passes the
 * returned TrackInfo, and a failure passes null.
 */
package com.solvoza.jiangtan.modules.player;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.model.TrackInfo;

/**
 * 节目信息回调
 */
final class TrackInfoCallback extends com.lannorix.lib.api2.RequestCallback {
    
    private final PlayerActivity activity;
    
    TrackInfoCallback(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(ApiResult apiResult) {
        // A response that arrives after the activity has started finishing is dropped, so no views
        // on a closing screen are updated.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        
        TrackInfo trackInfo = (TrackInfo) apiResult.getData();
        PlayerActivity.updateTrackInfo(activity, trackInfo);
    }
    
    @Override
    public void onFailure(ApiResult apiResult) {
        // A failure passes null, so updateTrackInfo must accept a null info.
        PlayerActivity.updateTrackInfo(activity, null);
    }
}
