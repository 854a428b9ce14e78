package com.solvoza.jiangtan.modules.home.danxingben;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;

final class AdLoadCallback extends RequestCallback {

    final ClassifyAlbumListFragment fragment;

    AdLoadCallback(ClassifyAlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // Result data is taken as AdInfo and handed, possibly null, to OpenAdRunnable; a failure
        // does nothing.
        final AdInfo info = (AdInfo) result.getData();
        fragment.needsRefresh = false;
        // Opens the ad after a five second delay.
        fragment.handler.postDelayed(new OpenAdRunnable(this, info), 5000L);
    }

    @Override
    public final void onFailure(ApiResult result) {
    }

}
