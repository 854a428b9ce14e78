package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class RankUnsubscribeCallback extends RequestCallback {
	final RankActivity activity;
	final Album album;

	RankUnsubscribeCallback(RankActivity activity, Album album) {
		this.activity = activity;
		this.album = album;
	}

	@Override
	public final void onFailure(ApiResult apiResult) {
		ToastUtil.showToast(activity, activity.getString(R.string.album_unsubcribe_fail));
	}

	@Override
	public final void onResponse(ApiResult apiResult) {
		if (this.activity != null && !this.activity.isFinishing()) {
			if (apiResult.getCode() == 0) {
				// Clears the subscribed flag on the album this request was made for, only when the
				// code is 0. Other codes leave it unchanged.
				this.album.setSubscribed(false);
				this.activity.subscribeAdapter.notifyDataSetChanged();
			}
		}
	}
}
