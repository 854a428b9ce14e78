package com.solvoza.jiangtan.common.widget.slidingpanel;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

import java.util.ArrayList;

/**
 * Stores adList, which supplies the index-10 ad slot on each page. loadingInitial becomes true on
 * a cached or fresh result and false on failure.
 */
final class AdListCallback extends RequestCallback {
    final AdInfoCallback owner;

    AdListCallback(AdInfoCallback adInfoCallback) {
        this.owner = adInfoCallback;
    }

    @Override
    public final void onSuccess(ApiResult apiResult) {
        super.onSuccess(apiResult);
        this.owner.owner.loadingInitial = true;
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
