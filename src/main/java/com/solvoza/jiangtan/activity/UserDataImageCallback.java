/*
 * Stores the user image URL from a profile reply into UserDataActivity and then redraws the
 * avatar. Failures are ignored.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.UserInfo;

final class UserDataImageCallback extends RequestCallback {

    final UserDataActivity activity;

    UserDataImageCallback(final UserDataActivity activity0) {
        activity = activity0;
    }

    @Override
    public final void onResponse(final ApiResult result) {
        // With a null result the URL keeps its old value, but refreshUserImage still runs.
        if (result != null) {
            final UserInfo userInfo = (UserInfo) result.getData();
            activity.imageUrl = userInfo.getImage_url();
        }

        UserDataActivity.refreshUserImage(activity);
    }

    @Override
    public final void onFailure(final ApiResult result) {
    }
}
