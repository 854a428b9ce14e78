/*
 * Ad click handler for the downloading page. When adInfo has been filled, for example by
 * AdInfoCallback, it navigates with UriRouter to the ad's href and title; otherwise clicks do
 * nothing.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.solvoza.lib.util.UriRouter;

final class EmptyDownloadClickListener implements View.OnClickListener {
	final MyDownloadingFragment fragment;

	EmptyDownloadClickListener(MyDownloadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (this.fragment.adInfo != null) {
			UriRouter.getInstance();
			UriRouter.navigate(fragment.getActivity(), this.fragment.adInfo
					.getHref(), this.fragment.adInfo.getTitle());
		}
	}
}
