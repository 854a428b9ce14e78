/*
 * Handles the profile save reply for UserInfoActivity. Success deletes the temporary picture, sets
 * RESULT_OK and closes the screen. Failure only shows a toast and keeps the screen open.
 */
package com.solvoza.jiangtan.activity;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;

final class UserInfoSaveCallback extends RequestCallback {

    final UserInfoActivity activity;

    UserInfoSaveCallback(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final ApiResult result0) {

        if (activity.tempPictureFile.exists()) {
            activity.tempPictureFile.delete();
        }

        // setResult runs before finish so that the caller receives RESULT_OK.
        activity.setResult(UserInfoActivity.RESULT_OK);
        //关闭个人信息编辑页面
        activity.finish();
    }

    @Override
    public final void onFailure(final ApiResult result) {
        Toast
                .makeText(activity,
                        activity.getString(R.string.userinfo_save_fail),
                        Toast.LENGTH_SHORT)
                .show();
    }
}
