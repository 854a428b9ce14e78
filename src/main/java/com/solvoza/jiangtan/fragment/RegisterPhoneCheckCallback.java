package com.solvoza.jiangtan.fragment;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.ApiConfigImpl;

final class RegisterPhoneCheckCallback extends RequestCallback{
	final DTRegistFragment fragment;
	private final String phoneNumber;
	RegisterPhoneCheckCallback(DTRegistFragment fragment, String phoneNumber){
		this.fragment = fragment;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public final void onResponse(ApiResult result) {
		if (result != null) {
			// The data is an Integer or null. A value of 1 means the phone is already registered, so
			// the flow stops here and the code button is enabled again.
			Integer code = (Integer) result.getData();
			if (code != null && 1 == code) {
				fragment.loginActivity.hideProgress();
				Toast.makeText(fragment.loginActivity, R.string.register_phone_exist, Toast.LENGTH_SHORT).show();
				fragment.setGetCodeButtonState(true, true);
			}else {
				// Otherwise a code is requested, and the progress stays up until
				// RegisterSendCodeCallback hides it.
				ApiConfigImpl.getClient().sendVerificationCode(fragment.loginActivity, phoneNumber, new RegisterSendCodeCallback(this));
			}
		} else {
			// A null result is handled like a failed request.
			fragment.loginActivity.hideProgress();
			Toast.makeText(fragment.loginActivity, "没有连接网络", Toast.LENGTH_SHORT).show();
			fragment.setGetCodeButtonState(true, true);
		}
	}

	@Override
	public final void onFailure(ApiResult result) {
		fragment.loginActivity.hideProgress();
		Toast.makeText(fragment.loginActivity, "没有连接网络", Toast.LENGTH_SHORT).show();
		fragment.setGetCodeButtonState(true, true);
	}
}
