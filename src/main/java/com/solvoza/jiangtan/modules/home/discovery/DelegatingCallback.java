/*
 * Forwards the network callback's events to whatever LoadCallback the owning ColumnLoader holds
 * when each event arrives, passing the loader's current channelKey and region; events that arrive
 * while that callback is null are dropped.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * 允许通过委托实现回调功能的类
 *
 */
final class DelegatingCallback extends RequestCallback {
	final HomeFragment.ColumnLoader owner;

	DelegatingCallback(HomeFragment.ColumnLoader columnLoader) {
		this.owner = columnLoader;
	}

	@Override
	public void onSuccess(ApiResult apiResult) {
		// The base class handles the success first, then the owner is told.
		super.onSuccess(apiResult);
		if (owner.callback != null) {
			owner.callback.onLoadSuccess(owner.channelKey, owner.region,
					apiResult);
		}
	}

	@Override
	public void onResponse(ApiResult apiResult) {
		if (owner.callback != null) {
			owner.callback.onLoadResponse(owner.channelKey, owner.region,
					apiResult);
		}
	}

	@Override
	public void onFailure(ApiResult apiResult) {
		if (owner.callback != null) {
			owner.callback.onLoadFailed();
		}
	}

	@Override
	public void onFinish(ApiResult apiResult) {
		if (owner.callback != null) {
			owner.callback.onLoadFinish();
		}
	}
}
