/*
 * Each callback first checks that the fragment's activity exists, that it is not finishing and
 * that the fragment is not detached. Otherwise it drops the result, so no view or toast is touched
 * after the screen is gone. A failed request shows a bottom error toast instead of track info.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.TrackInfo;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

/**
 * Handles the track info request for a TrackDetailFragment; the result data is stored on the
 * fragment before showTrackInfo runs.
 */
final class TrackInfoCallback2 extends RequestCallback{
	private final TrackDetailFragment fragment;
	TrackInfoCallback2(TrackDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onResponse(ApiResult result) {
		if (fragment.mActivity == null || fragment.mActivity.isFinishing() || fragment.isDetached()) {
			return;
		}
		fragment.trackInfo = (TrackInfo) result.getData();
		fragment.showTrackInfo();
	}

	@Override
	public final void onFailure(ApiResult result) {
		if (fragment.mActivity == null || fragment.mActivity.isFinishing() || fragment.isDetached()) {
			return;
		}
		ToastUtil.showBottomToast(fragment.mActivity, fragment.getString(R.string.public_error_get_track));
	}
}
