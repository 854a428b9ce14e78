/*
 * API callback that on success only writes an error-level log line; it ignores both the data and
 * the activity.
 */
package com.solvoza.jiangtan.module.Play;

import android.util.Log;

import com.lannorix.lib.api2.reconstruct.AbstractCallback;

final class LogSuccessCallback extends AbstractCallback {
    final LivePlayerActivity activity;

    LogSuccessCallback(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        Log.e("zhangsan", "succeed");
    }

}
