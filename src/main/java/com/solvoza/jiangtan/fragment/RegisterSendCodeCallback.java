/*
 * Handles the send-verification-code request started by RegisterPhoneCheckCallback, reaching the
 * registration fragment through that owner. Code 0 starts the countdown and moves focus to the
 * code field. Other codes re-enable the get-code button and show the server message. The progress
 * is hidden on every path.
 */
package com.solvoza.jiangtan.fragment;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

final class RegisterSendCodeCallback extends RequestCallback{
	private final RegisterPhoneCheckCallback owner;
	RegisterSendCodeCallback(RegisterPhoneCheckCallback owner){
		this.owner = owner;
	}
	@Override
	public final void onResponse(ApiResult result) {
		int code = result.getCode();
		if (code == 0) {
			owner.fragment.countDownTimer.start();
			owner.fragment.codeEdit.requestFocus();
		} else {
			owner.fragment.setGetCodeButtonState(true, true);
			Toast.makeText(owner.fragment.loginActivity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		owner.fragment.loginActivity.hideProgress();
	}

	@Override
	public final void onFailure(ApiResult result) {
		owner.fragment.loginActivity.hideProgress();
		Toast.makeText(owner.fragment.loginActivity, "发送验证码失败", Toast.LENGTH_SHORT).show();
		owner.fragment.setGetCodeButtonState(true, true);
	}
}
