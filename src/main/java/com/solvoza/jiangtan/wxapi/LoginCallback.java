/*
 * Receives the outcome of the server login that LoginTask starts, and acts on the entry activity
 * reached through loginTask.task. On success it hands the returned user to the application and
 * opens the main screen; on failure it shows a short toast and finishes that activity.
 */
package com.solvoza.jiangtan.wxapi;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.UserInfo;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.MainActivity;

final class LoginCallback extends RequestCallback {

	final LoginTask loginTask;

	LoginCallback(LoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final void onResponse(ApiResult result) {
		// The result data is cast straight to UserInfo, so any other payload type throws here.
		UserInfo ret = (UserInfo) result.getData();
		LannoRixApplication.getInstance().onLoginSuccess(
				loginTask.task.activity, ret);
		MainActivity.launch(loginTask.task.activity);
	}

	@Override
	public final void onFailure(ApiResult result) {
		Toast.makeText(loginTask.task.activity, R.string.login_toast_fail,
				Toast.LENGTH_SHORT).show();
		loginTask.task.activity.finish();
	}
}
