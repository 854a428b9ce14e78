/*
 * Handles the registration request sent from RegisterSetNickNameFragment through its
 * LoginGuideActivity. On success it logs the finish event, shows a toast, passes the returned
 * UserInfo to finishLogin and hides the progress indicator. On failure it hides the progress
 * indicator and shows either a message mapped from the error code or the activity's generic login
 * failure.
 */
package com.solvoza.jiangtan.fragment;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class NickNameRegisterCallback extends RequestCallback {
	final RegisterSetNickNameFragment fragment;

	NickNameRegisterCallback(RegisterSetNickNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(ApiResult paramApiResult) {
		// Both paths return early when the host activity is missing or finishing, because every
		// later step uses it.
		if (fragment.loginGuideActivity == null || fragment.loginGuideActivity.isFinishing())
			return;
		StatisticsUtils.logEvent(fragment.getContext(), StatisticsUtils.StatEvent.LoginRegiser, "Finish_Register");
		UserInfo localUserInfo = (UserInfo) paramApiResult.getData();
		Toast.makeText(fragment.loginGuideActivity, R.string.register_toast_success, Toast.LENGTH_SHORT).show();
		fragment.loginGuideActivity.finishLogin(localUserInfo);
		fragment.loginGuideActivity.hideProgress();
	}

	@Override
	public final void onFailure(ApiResult paramApiResult) {
		if (fragment.loginGuideActivity == null || fragment.loginGuideActivity.isFinishing())
			return;
		fragment.loginGuideActivity.hideProgress();
		String str;
		// The application maps the error code to text. A blank result means there is no specific
		// message, so the generic failure is shown instead.
		str = LannoRixApplication.getInstance().getErrorMessage(paramApiResult.getCode());
		if (FormatUtils.isBlank(str))
			fragment.loginGuideActivity.showLoginFailure();
		else
			Toast.makeText(fragment.getContext(), str, Toast.LENGTH_SHORT).show();
	}
}
