/*
 * Ad click handler for the empty downloaded page. Once the fragment has an ad, it navigates with
 * UriRouter to the ad's href and title; until then, clicks do nothing.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.solvoza.lib.util.UriRouter;

final class EmptyClickListener implements View.OnClickListener {
	final MyDownloadedEmptyFragment fragment;

	EmptyClickListener(MyDownloadedEmptyFragment fragment) {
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
