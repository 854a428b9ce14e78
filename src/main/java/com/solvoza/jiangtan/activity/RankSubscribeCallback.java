package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class RankSubscribeCallback extends RequestCallback {
	final RankActivity activity;

	RankSubscribeCallback(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(ApiResult apiResult) {
		ToastUtil.showToast(activity, activity.getString(R.string.album_subcribe_fail));
	}

	@Override
	public final void onResponse(ApiResult apiResult) {
		if (this.activity != null && !this.activity.isFinishing()) {
			if (apiResult.getCode() == 0) {
				// Marks currentAlbum, the album stored by the last subscribe click, and refreshes
				// the adapter only when the code is 0.
				this.activity.currentAlbum.setSubscribed(true);
				this.activity.subscribeAdapter.notifyDataSetChanged();
			}
		}
	}
}
