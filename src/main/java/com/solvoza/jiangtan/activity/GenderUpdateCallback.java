/*
 * Applies a gender update to UserDataActivity's sex label and shows a toast for the outcome. The
 * progress dialog is dismissed once the request ends.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class GenderUpdateCallback extends RequestCallback {

    final UserDataActivity activity;
    /**
     * The label shown on success comes from this code: 0 secret, 1 male, 2 female.
     */
    final int gender;

    GenderUpdateCallback(final UserDataActivity activity0, int gender0) {
        activity = activity0;
        gender = gender0;
    }

    @Override
    public final void onResponse(final ApiResult result0) {
        // The label is taken from the gender passed in, not from the reply. A code outside 0 to 2,
        // such as 3, leaves the label unchanged but still shows the success toast.
        switch (gender) {
            case 0:
                activity.sexText.setText(activity.getString(R.string.me_user_secret));
                break;
            case 1:
                activity.sexText.setText(activity.getString(R.string.me_user_male));
                break;
            case 2:
                activity.sexText.setText(activity.getString(R.string.me_user_female));
                break;
            default:
                //ignored
        }
        ToastUtil.showToast(activity, "修改性别成功");
    }

    @Override
    public final void onFailure(final ApiResult result) {
        ToastUtil.showToast(activity, "修改性别失败");
    }

    @Override
    public final void onFinish(final ApiResult result) {
        // The dialog may be null; it is dismissed only when set.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        super.onFinish(result);
    }
}
