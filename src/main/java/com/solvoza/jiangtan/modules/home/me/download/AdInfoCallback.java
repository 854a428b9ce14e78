/*
 * Request callback for the downloading page's ad. On a code-0 result it stores the returned AdInfo
 * on the owning MyDownloadingFragment. When that ad has image paths, it keeps the first path in
 * the fragment's placeholder field and hands the activity, that path and adImage to the aa call
 * chain. onResponse also logs the result under the "ad" tag, and failures change nothing.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import b.a.a.a.a.aa;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.util.DisplayUtil;

import java.util.List;

/**
 * Fills the downloading page's ad from the API response. Both onSuccess and onResponse accept a code-0
 * result.
 */
final class AdInfoCallback extends RequestCallback {
	final MyDownloadingFragment fragment;

	AdInfoCallback(MyDownloadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onSuccess(ApiResult result) {
		super.onSuccess(result);
		// A null result or any non-zero code leaves adInfo and placeholder as they were.
		if ((result != null) && (result.getCode() == 0)) {
			// adInfo is overwritten even when the data is null, so a code-0 result without data
			// clears the previous ad.
			this.fragment.adInfo = ((AdInfo) result.getData());
			if (this.fragment.adInfo != null) {
				List<String> paths = this.fragment.adInfo.getImage_paths();
				// An empty path list keeps the old placeholder and image.
				if (!DisplayUtil.isListEmpty(paths)) {
					this.fragment.placeholder = paths.get(0);
					aa.a(
							fragment.getActivity())
							.a(this.fragment.placeholder)
							.a(this.fragment.adImage);
				}
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onResponse(ApiResult result) {
		// A code-0 result is logged and then applied as in onSuccess.
		if ((result != null) && (result.getCode() == 0)) {
			AppLogger.w("ad", result.toString());
			this.fragment.adInfo = ((AdInfo) result.getData());
			if (this.fragment.adInfo != null) {
				List<String> paths = this.fragment.adInfo.getImage_paths();
				if (!DisplayUtil.isListEmpty(paths)) {
					this.fragment.placeholder = paths.get(0);
					aa.a(
							fragment.getActivity())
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
