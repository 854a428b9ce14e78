/*
 * Reacts to the result of a login request. Success shows a toast, passes the returned UserInfo to
 * the login activity's finishLogin, hides the progress indicator and logs a login-success
 * statistic. Failure shows the server's message when it is not blank, or else the activity's own
 * failure notice, then hides progress. Nothing happens when loginActivity is null or finishing.
 */
package com.solvoza.jiangtan.fragment;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

/**
 *登录回调
 */
final class LoginHomeLoginCallback extends RequestCallback {
	final LoginHomeFragment fragment;

	LoginHomeLoginCallback(LoginHomeFragment f) {
		fragment = f;
	}

	@Override
	public final void onResponse(ApiResult result) {
		if (fragment.loginActivity != null && !fragment.loginActivity.isFinishing()) {
			Toast.makeText(fragment.loginActivity, R.string.login_toast_success, Toast.LENGTH_SHORT).show();
			// The result data is cast to UserInfo, so a success result must carry that type.
			UserInfo userInfo = (UserInfo) result.getData();
			fragment.loginActivity.finishLogin(userInfo);
			fragment.loginActivity.hideProgress();

			// 统计登录成功
			StatisticsUtils.logEvent(fragment.getContext(), StatisticsUtils.StatEvent.LoginRegiser, "Login_Success");
		}
	}

	@Override
	public final void onFailure(ApiResult result) {
		if (fragment.loginActivity != null && !fragment.loginActivity.isFinishing()) {
			String message = result.getMessage();
			if (!FormatUtils.isBlank(message)) {
				Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
			} else {
				fragment.loginActivity.showLoginFailure();
			}
			fragment.loginActivity.hideProgress();
		}
	}
}
