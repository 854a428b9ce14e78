package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

final class DesktopFolderLoadCallback extends RequestCallback {

    final DesktopFolderActivity activity;

    DesktopFolderLoadCallback(DesktopFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ApiResult result) {
        // Both paths end the refresh and call onLoadFinished. Only the error path passes the
        // result to handleLoadResult. Neither runs once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.pullList.u();
            activity.loadingFlag = false;
            activity.onRecommendsLoaded(result);
        }
    }

    @Override
    public final void onCancel(ApiResult result) {
        if (!activity.isFinishing()) {
            activity.pullList.u();
            activity.loadingFlag = false;
        }
    }
}
