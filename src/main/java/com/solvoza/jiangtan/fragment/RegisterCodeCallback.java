/*
 * Handles the server's reply to the registration verification code check for DTRegistFragment.
 * Code 0 moves to the set-password step and hands the phone number, password and code to the login
 * activity. Any other code, a null result or a failed request shows an error toast. Every path
 * ends by calling setLoadingMessage with the code and turning off the fragment's loading state.
 */
package com.solvoza.jiangtan.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class RegisterCodeCallback extends RequestCallback{
	private final DTRegistFragment fragment;
	private final String phoneNumber;
	private final String password;
	private final String verificationCode;
	RegisterCodeCallback(DTRegistFragment fragment, String phoneNumber, String password, String verificationCode){
		this.fragment = fragment;
		this.phoneNumber = phoneNumber;
		this.password = password;
		this.verificationCode = verificationCode;
	}
	@Override
	public final void onResponse(ApiResult result) {
		if (result != null) {
			int code = result.getCode();
			if (code == 0) {
				StatisticsUtils.logEvent(fragment.getContext(), StatisticsUtils.StatEvent.LoginRegiser, "Send_Verification_Code_Register_Next");
				// The countdown timer is cancelled because the flow leaves this step.
				fragment.countDownTimer.cancel();
				fragment.loginActivity.showSetPasswordFragment();
				fragment.loginActivity.setPhone(phoneNumber);
				fragment.loginActivity.setNickName(password);
				fragment.loginActivity.setLoadingMessage(verificationCode);
				fragment.setLoading(false);
				// It returns here because the same cleanup as below has already run on this path.
				return;
			}else {
				Toast.makeText(fragment.loginActivity, R.string.register_code_error, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(fragment.loginActivity, R.string.register_code_error, Toast.LENGTH_SHORT).show();
		}
		fragment.loginActivity.setLoadingMessage(verificationCode);
		fragment.setLoading(false);
	}

	@Override
	public final void onFailure(ApiResult result) {
		fragment.loginActivity.setLoadingMessage(verificationCode);
		fragment.setLoading(false);
		// When the server message is empty, the toast falls back to text with the numeric result
		// code.
		Toast.makeText(fragment.loginActivity, TextUtils.isEmpty(result.getMessage()) ? "错误码 "+result.getCode():result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
