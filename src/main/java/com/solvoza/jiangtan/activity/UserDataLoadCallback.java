/*
 * Ends UserDataActivity's profile request. Both onResponse and onSuccess hide the empty view and
 * pass the result to handleLoadResult. onFailure hides the layout, shows the no-network state, and
 * may log the user out.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.LannoRixApplication;

/**
 * Ends the profile load by showing the layout on a result, or the error view on failure.
 */
final class UserDataLoadCallback extends RequestCallback {

    final UserDataActivity activity;
    /**
     * Becomes true when a response with code 0 arrives and is never reset.
     */
    private boolean succeeded = false;

    UserDataLoadCallback(final UserDataActivity activity0) {
        activity = activity0;
    }

    @Override
    public final void onResponse(final ApiResult result) {
        activity.userInfoLayout.setVisibility(View.VISIBLE);
        activity.emptyView.hideAll();

        // A null result or a nonzero code still shows the layout and reaches handleLoadResult;
        // only the flag stays false.
        if (result != null && result.getCode() == 0) {
            succeeded = true;
        }

        UserDataActivity.handleLoadResult(this.activity, result);

    }

    @Override
    public final void onSuccess(final ApiResult result) {
        activity.emptyView.hideAll();

        // Unlike onResponse, onSuccess leaves userInfoLayout's visibility unchanged.
        UserDataActivity.handleLoadResult(this.activity, result);
    }

    @Override
    public final void onFailure(final ApiResult result) {
        activity.userInfoLayout.setVisibility(View.GONE);
        activity.emptyView.setState(EmptyStateView.EmptyState.noNet);

        // Code 10008 also logs out and closes the screen. result must be non-null here, or getCode
        // throws.
        if (result.getCode() == 10008) {
            LannoRixApplication.getInstance().onLogout();
            activity.finish();
        }
    }

}
