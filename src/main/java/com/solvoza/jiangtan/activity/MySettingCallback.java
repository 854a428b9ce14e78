/*
 * Handles the user-info request for the settings screen. onResponse and onSuccess both pass the
 * result to MySettingActivity.showUserInfo, and onSuccess also records a code-0 result in loaded.
 * A failure with code 10008 logs the user out and closes the screen; other failures are ignored.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.LannoRixApplication;

final class MySettingCallback extends RequestCallback {
    MySettingCallback(final MySettingActivity mySettingActivity) {
        this.activity = mySettingActivity;
    }

    final MySettingActivity activity;

    private boolean loaded = false;

    @Override
    public final void onFailure(final ApiResult apiResult) {

        // 10008: the login token was rejected
        if (apiResult.getCode() == 10008) {
            LannoRixApplication.getInstance().onLogout();
            this.activity.finish();
        }

    }

    @Override
    public final void onResponse(final ApiResult data) {
        // Responses go through the same handler as onSuccess.
        MySettingActivity.showUserInfo(this.activity, data);

    }

    @Override
    public final void onSuccess(ApiResult result) {

        if (result != null && result.getCode() == 0) {
            loaded = true;

        }
        MySettingActivity.showUserInfo(this.activity, result);
        // The superclass onSuccess runs after showUserInfo.
        super.onSuccess(result);
    }

}
