/*
 * Request callback that holds a register callback but does nothing on either a response or a
 * failure, so any result it receives is dropped.
 */
package com.solvoza.jiangtan;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

final class ApiCallbackStub extends RequestCallback {
	private final LannoRixApplication.RegisterCallback owner;
	ApiCallbackStub(LannoRixApplication.RegisterCallback callback){
		owner = callback;
	}
	@Override
	public void onResponse(ApiResult result) {
	}

	@Override
	public void onFailure(ApiResult result) {
	}
}
