/*
 * Handles the change-password reply for ChangePasswordActivity. Success shows a toast and closes
 * the screen. Failure shows a toast and, for one error code, also shows an old-password tip.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;

final class ChangePasswordCallback extends RequestCallback {

    final ChangePasswordActivity activity;

    ChangePasswordCallback(final ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public final void onResponse(final ApiResult result) {
        Toast.makeText(activity, activity.getString(R.string.change_password_modify_success), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public final void onFailure(final ApiResult result) {
        // Only code 30005 shows the inline tip. Every failure, that one included, still gets the
        // generic failure toast, and the screen stays open.
        if (30005 == result.getCode()) {
            activity.tipInfo.setText(R.string.change_password_error_old_password);
            activity.tipInfo.setVisibility(View.VISIBLE);
        }
        Toast.makeText(activity, activity.getString(R.string.change_password_modify_fail), Toast.LENGTH_SHORT).show();
    }
}
