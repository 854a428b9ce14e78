package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class RankUnsubscribeCallback extends RequestCallback {
	final RankActivity activity;

	RankUnsubscribeCallback(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(ApiResult apiResult) {
		ToastUtil.showToast(activity, activity.getString(R.string.album_unsubcribe_fail));
	}

	@Override
	public final void onResponse(ApiResult apiResult) {
		if (this.activity != null && !this.activity.isFinishing()) {
			if (apiResult.getCode() == 0) {
				// Clears the subscribed flag on currentAlbum, set by the last click, only when the
				// code is 0. Other codes leave it unchanged.
				this.activity.currentAlbum.setSubscribed(false);
				this.activity.subscribeAdapter.notifyDataSetChanged();
			}
		}
	}
}
