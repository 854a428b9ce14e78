/*
 * Handles the reply to an avatar upload for UserDataActivity. Success removes the temporary photo
 * file, shows the cropped bitmap and sets RESULT_OK. Failure only shows a toast, and onFinish
 * closes the progress dialog.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.lib.util.ToastUtil;

final class AvatarUpdateCallback extends RequestCallback {

    final UserDataActivity activity;

    AvatarUpdateCallback(final UserDataActivity activity0) {
        activity = activity0;
    }

    @Override
    public final void onResponse(final ApiResult result0) {
        if (activity.tempPhotoFile.exists()) {
            activity.tempPhotoFile.delete();
        }
        // The bitmap shown is the one the activity already holds, not anything from the reply, so
        // croppedBitmap must be set before the upload starts.
        activity.userImage.setImageBitmap(activity.croppedBitmap);
        ToastUtil.showToast(activity, "修改头像成功");
        activity.setResult(UserDataActivity.RESULT_OK);
    }

    @Override
    public final void onFailure(final ApiResult result) {
        ToastUtil.showToast(activity, "修改头像失败");
    }

    @Override
    public final void onFinish(final ApiResult result) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        super.onFinish(result);
    }
}
