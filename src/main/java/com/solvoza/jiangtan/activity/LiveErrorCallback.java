package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * 加载失败的回调错误
 */
final class LiveErrorCallback extends RequestCallback {
    final PlayLiveActivity activity;

    LiveErrorCallback(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiResult apiResult) {

    }

    @Override
    public void onCancel(ApiResult apiResult) {
        // Only cancellation is handled here; onError does nothing.
        PlayLiveActivity.onLiveDataFailed(activity);
    }
}
