/*
 * Copies the user image URL from a profile reply into UserInfoActivity and logs it. Unlike the
 * UserData callback, it does not redraw the avatar.
 */
package com.solvoza.jiangtan.activity;

import android.util.Log;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.UserInfo;

final class UserInfoImageCallback extends RequestCallback {

    final UserInfoActivity activity;

    UserInfoImageCallback(final UserInfoActivity activity0) {
        activity = activity0;
    }

    @Override
    public final void onResponse(final ApiResult result) {
        // A null result leaves imageUrl unchanged. getData must return a UserInfo, or the cast
        // throws.
        if (result != null) {
            final UserInfo userInfo = (UserInfo) result.getData();
            activity.imageUrl = userInfo.getImage_url();
            Log.d("UserInfoActivity", "userInfo.getImageUrl()==" + userInfo.getImage_url());
        }
    }

    @Override
    public final void onFailure(final ApiResult result) {
        Log.d("UserInfoActivity", "onFail userInfo.getImageUrl()==" + result);
    }
}
