package com.solvoza.jiangtan.activity;

import android.util.Log;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

final class AddChannelCallback extends RequestCallback {
	AddChannelCallback(final AddChannelActivity addChannelActivity) {
		this.activity = addChannelActivity;
	}

	final AddChannelActivity activity;

	@Override
	public final void onFailure(final ApiResult apiResult) {
		// A failure finishes with a result whatever its code.
		Log.i("TAG", apiResult.toString());
		this.activity.finishWithResult();
	}

	@Override
	public final void onResponse(final ApiResult apiResult) {
		Log.i("TAG", String.valueOf(apiResult));
		// A response finishes only when its code is 0.
		if ((apiResult == null) || (apiResult.getCode() != 0))
			return;
		this.activity.finishWithResult();
	}
}
