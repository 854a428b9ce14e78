/*
 * Reports the result of subscribing to one album from RankActivity. A failure shows a toast. A
 * code-0 reply marks the album passed in as subscribed and redraws the subscription list.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class RankSubscribeCallback extends RequestCallback {
	final RankActivity activity;
	final Album album;

	RankSubscribeCallback(RankActivity activity, Album album) {
		this.activity = activity;
		this.album = album;
	}

	@Override
	public final void onFailure(ApiResult apiResult) {
		ToastUtil.showToast(activity, activity.getString(R.string.album_subcribe_fail));
	}

	@Override
	public final void onResponse(ApiResult apiResult) {
		if (this.activity != null && !this.activity.isFinishing()) {
			// A non-zero code shows no toast; only onFailure does.
			if (apiResult.getCode() == 0) {
				// Marks the album this request was made for, and refreshes the adapter only when
				// the code is 0.
				this.album.setSubscribed(true);
				this.activity.subscribeAdapter.notifyDataSetChanged();
			}
		}
	}
}
