/*
 * A code-0 result replaces the fragment's adInfo with the returned data, even when that data is
 * null. The first image path, if any, becomes the placeholder and is handed with the activity and
 * adImage to the aa call chain. onSuccess calls the superclass handler first, onResponse does not,
 * and failures are ignored.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import b.a.a.a.a.aa;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.List;

/**
 * Fills the empty-page ad from the API response. onSuccess and onResponse handle a code-0 result the
 * same way.
 */
final class RecommendCallback extends RequestCallback {
	final MyDownloadedEmptyFragment fragment;

	RecommendCallback(MyDownloadedEmptyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onSuccess(ApiResult result) {
		super.onSuccess(result);
		// Null results and non-zero codes leave the previous ad in place.
		if ((result != null) && (result.getCode() == 0)) {
			this.fragment.adInfo = ((AdInfo) result.getData());
			if (this.fragment.adInfo != null) {
				List<String> paths = this.fragment.adInfo.getImage_paths();
				// With no image paths, the previous placeholder and image stay even though adInfo
				// has already been replaced.
				if (!DisplayUtil.isListEmpty(paths)) {
					this.fragment.placeholder = paths.get(0);
					aa.a(fragment.getActivity())
							.a(this.fragment.placeholder)
							.a(this.fragment.adImage);
				}
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onResponse(ApiResult result) {
		if ((result != null) && (result.getCode() == 0)) {
			this.fragment.adInfo = ((AdInfo) result.getData());
			if (this.fragment.adInfo != null) {
				List<String> paths = this.fragment.adInfo.getImage_paths();
				if (!DisplayUtil.isListEmpty(paths)) {
					this.fragment.placeholder = paths.get(0);
					aa.a(fragment.getActivity())
							.a(this.fragment.placeholder)
							.a(this.fragment.adImage);
				}
			}
		}
	}

	@Override
	public final void onFailure(ApiResult result) {
	}
}
