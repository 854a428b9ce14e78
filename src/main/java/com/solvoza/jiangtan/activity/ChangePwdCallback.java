/*
 * Handles the password-change reply for ChangePwdActivity. Success shows a toast and closes the
 * screen, and failure picks one of two toasts from the network state.
 */
package com.solvoza.jiangtan.activity;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;

final class ChangePwdCallback extends RequestCallback {

    final ChangePwdActivity activity;

    ChangePwdCallback(final ChangePwdActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onResponse(final ApiResult result0) {
        Toast.makeText(activity, activity.getString(R.string.change_password_modify_success), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public final void onFailure(final ApiResult result) {
        // A network type of 0 selects the no-connection toast. Any other value selects the
        // wrong-original-password toast, whatever code the server returned.
        if (LannoRixApplication.getInstance().getNetworkType() != 0)
            Toast.makeText(activity, "修改失败,原密码不正确", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, "没有网络连接", Toast.LENGTH_SHORT).show();
    }
}
