/*
 * Ends UserInfoActivity's profile request. Responses and successes go to handleLoadResult. A
 * failure either logs out, or, if no good response has arrived yet, replaces the content with the
 * no-network view.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.LannoRixApplication;

final class UserInfoLoadCallback extends RequestCallback {

    final UserInfoActivity activity;

    /**
     * Set by a response with code 0 and never reset, so once a load has succeeded, later failures
     * leave the screen as it is.
     */
    private boolean succeeded = false;

    UserInfoLoadCallback(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final ApiResult result) {

        if (result != null && result.getCode() == 0) {
            succeeded = true;
        }

        UserInfoActivity.handleLoadResult(this.activity, result);

    }

    @Override
    public final void onSuccess(final ApiResult result) {
        UserInfoActivity.handleLoadResult(this.activity, result);
    }

    @Override
    public final void onFailure(final ApiResult result) {


        // Code 10008 is checked first, so it logs out and closes the screen even after a good
        // load.
        if (result.getCode() == 10008) {

            LannoRixApplication.getInstance().onLogout();

            activity.finish();
        }
        else if (!this.succeeded) {
            //第一次加载失败时显示加载失败按钮
            activity.loadingProgressBar.setVisibility(View.GONE);
            activity.noNetView.setVisibility(View.VISIBLE);
            activity.mainScrollView.setVisibility(View.GONE);
        }

    }
}
