/*
 * Forwards a live-detail result from the API client to the owning LiveDetailLoader's callback,
 * reading that callback at call time so a null one drops the result; errors pass through the base
 * onError first.
 */
package com.solvoza.jiangtan.module.Play;

import com.lannorix.lib.api2.model2.LiveDetail;
import com.lannorix.lib.api2.reconstruct.AbstractCallback;

final class LiveDetailForwardCallback extends AbstractCallback {
    final LiveDetailLoader owner;

    LiveDetailForwardCallback(LiveDetailLoader loader) {
        owner = loader;
    }

    @Override
    public void onSuccess(Object detail) {
        LiveDetail liveDetail = (LiveDetail) detail;
        if (owner.callback != null) {
            owner.callback.onSuccess(liveDetail);
        }
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if (owner.callback != null) {
            owner.callback.onError(code, msg);
        }
    }
}
