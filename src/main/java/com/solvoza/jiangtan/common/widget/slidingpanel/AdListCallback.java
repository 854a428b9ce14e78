package com.solvoza.jiangtan.common.widget.slidingpanel;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

import java.util.ArrayList;

/**
 * Stores adList, which supplies the index-10 ad slot on each page. loadingInitial becomes true on
 * success or error and false on cancel.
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
    public final void onError(ApiResult apiResult) {
        this.owner.owner.loadingInitial = true;
        this.owner.owner.adList.clear();
        this.owner.owner.adList = (ArrayList) apiResult.getData();
    }

    @Override
    public final void onCancel(ApiResult apiResult) {
        this.owner.owner.loadingInitial = false;
    }
}
