/*
 * Ends a Weibo login request. On success it hides the progress and passes the returned user to
 * finishLogin; on failure it hides the progress as well.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.UserInfo;

final class WeiboLoginCallback extends RequestCallback {

    final LoginGuideActivity.WeiboLoginTask parent;

    WeiboLoginCallback(LoginGuideActivity.WeiboLoginTask weibologintask) {
        parent = weibologintask;
    }

    @Override
    public final void onResponse(ApiResult apiresult) {
        parent.activity.hideProgress();
        // The data is cast to UserInfo, so any other type throws ClassCastException.
        UserInfo userinfo = (UserInfo) apiresult.getData();
        parent.activity.finishLogin(userinfo);
    }

    @Override
    public final void onFailure(ApiResult apiresult) {
        // A failure shows the login failure message.
        parent.activity.hideProgress();
        parent.activity.showLoginFailure();
    }
}
