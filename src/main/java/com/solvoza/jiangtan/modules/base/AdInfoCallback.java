package com.solvoza.jiangtan.modules.base;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * Responses go to the same handler as onSuccess, which ignores any result without code 0. A
 * failure leaves the ad strip unchanged.
 */
final class AdInfoCallback extends RequestCallback {
    final BasePlayerActivity activity;

    AdInfoCallback(BasePlayerActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(ApiResult result) {
    }

    public final void onResponse(ApiResult result) {
        this.activity.onAdInfoLoaded(result);
    }

    public final void onSuccess(ApiResult result) {
        super.onSuccess(result);
        this.activity.onAdInfoLoaded(result);
    }
}
