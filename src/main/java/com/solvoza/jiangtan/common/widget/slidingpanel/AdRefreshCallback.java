package com.solvoza.jiangtan.common.widget.slidingpanel;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

import java.util.ArrayList;

/**
 * Same as AdListCallback, except that it also clears the old adList on success. This callback is
 * used after the ad info response.
 */
final class AdRefreshCallback extends RequestCallback {
    final AdInfoCallback owner;

    AdRefreshCallback(AdInfoCallback adInfoCallback) {
        this.owner = adInfoCallback;
    }

    @Override
    public final void onSuccess(ApiResult apiResult) {
        super.onSuccess(apiResult);
        this.owner.owner.loadingInitial = true;
        // clear() empties the old list object itself, so any other holder of that reference also
        // sees it empty.
        this.owner.owner.adList.clear();
        this.owner.owner.adList = (ArrayList) apiResult.getData();
    }

    @Override
    public final void onResponse(ApiResult apiResult) {
        this.owner.owner.loadingInitial = true;
        this.owner.owner.adList.clear();
        this.owner.owner.adList = (ArrayList) apiResult.getData();
    }

    @Override
    public final void onFailure(ApiResult apiResult) {
        this.owner.owner.loadingInitial = false;
    }
}
