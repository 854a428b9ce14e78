/*
 * Handles the reset-password request and always hides the progress indicator first. On code 0 it
 * logs a stat event, shows success, logs the user in with the returned info and opens the main
 * screen; otherwise it shows a failure toast.
 */
package com.solvoza.jiangtan.activity;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

/**
 * 重置密码后的回调
 */
final class ResetPasswordCallback extends RequestCallback {
    final PhoneFindPasswordActivity activity;

    ResetPasswordCallback(PhoneFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResult apiResult) {
        activity.showProgress(false);
        // A null result or any non-zero code counts as failure.
        if (apiResult != null && apiResult.getCode() == 0) {
            StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.LoginRegiser, "Finish_New_Password");
            Toast.makeText(activity, "重置密码成功!", Toast.LENGTH_LONG).show();
            UserInfo info = (UserInfo) apiResult.getData();
            // getData() must hold a UserInfo on success.
            LannoRixApplication.getInstance().onLoginSuccess(activity, info);
            MainActivity.launch(activity);
        } else {
            Toast.makeText(activity, "重置密码失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        // A failed request shows the result's own message in a long toast.
        activity.showProgress(false);
        Toast.makeText(activity, apiResult.getMessage(), Toast.LENGTH_LONG).show();
    }
}
