/*
 * Request callback for live data that ignores responses and, on failure, passes control to
 * PlayLiveActivity.onLiveDataFailed for the same activity.
 */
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
    public void onResponse(ApiResult apiResult) {

    }

    @Override
    public void onFailure(ApiResult apiResult) {
        // Only failure is handled here; onResponse does nothing.
        PlayLiveActivity.onLiveDataFailed(activity);
    }
}
