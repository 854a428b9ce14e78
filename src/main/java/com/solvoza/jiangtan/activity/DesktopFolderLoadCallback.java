package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

final class DesktopFolderLoadCallback extends RequestCallback {

    final DesktopFolderActivity activity;

    DesktopFolderLoadCallback(DesktopFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // Both paths end the refresh and clear loadingFlag. Only onResponse passes the
        // result to onRecommendsLoaded. Neither runs once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.pullList.onRefreshComplete();
            activity.loadingFlag = false;
            activity.onRecommendsLoaded(result);
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        if (!activity.isFinishing()) {
            activity.pullList.onRefreshComplete();
            activity.loadingFlag = false;
        }
    }
}
