/*
 * Handles the password-reset email request: on success it swaps the input layout for the sent
 * layout and shows a masked form of the address.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;

/**
 * 发送回调
 */
final class ForgetPwdEmailSendCallback extends RequestCallback {

	/**
	 * The phone argument holds the address the mail was sent to, and the masking below splits it
	 * at "@".
	 */
	ForgetPwdEmailSendCallback(ForgetPwdEmailActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	private final ForgetPwdEmailActivity activity;
	private final String phone;

	@Override
	public void onFailure(ApiResult result) {
		activity.sendButton.setClickable(true);
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(ApiResult result) {
		activity.sendButton.setClickable(true);
		// A result with a non-zero code only re-enables the button, with no message shown.
		if(result != null) {
			if (result.getCode() == 0) {
				// 发送成功
				activity.inputLayout.setVisibility(View.GONE);
				activity.sentLayout.setVisibility(View.VISIBLE);
				int removeEnd = phone.indexOf("@");

				// 截取****
				String removePhone = phone.substring(0,
						removeEnd < 4 ? removeEnd - 1 : 4);
				String showPhone = removePhone
						+ "***" + phone.substring(removeEnd);
	
				((TextView) activity
						.findViewById(R.id.text_email_password)).setText("请在24小时内登录邮箱"
						+ showPhone);;
			}
		}
	}
}
