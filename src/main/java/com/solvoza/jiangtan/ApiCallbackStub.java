package com.solvoza.jiangtan;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * Callback whose results are dropped: both methods do nothing.
 */
final class ApiCallbackStub extends RequestCallback {
	private final LannoRixApplication.RegisterCallback owner;
	ApiCallbackStub(LannoRixApplication.RegisterCallback callback){
		owner = callback;
	}
	@Override
	public void onError(ApiResult result) {
	}

	@Override
	public void onCancel(ApiResult result) {
	}
}
