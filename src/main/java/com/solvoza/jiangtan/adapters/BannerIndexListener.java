/*
 * Receives page changes from the adapter's first-row banner. It stores the new index in the
 * adapter's bannerPosition, then passes it to the adapter's bannerListener if one is set.
 */
package com.solvoza.jiangtan.adapters;

import com.solvoza.jiangtan.business.discovery.HomeBannerView;

final class BannerIndexListener implements HomeBannerView.PageListener{
	final BannerGridAdapter adapter;
	BannerIndexListener(BannerGridAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onPageChanged(int position) {
		adapter.bannerPosition = position;
		if (adapter.bannerListener != null) {
			adapter.bannerListener.onBannerChanged(adapter.bannerPosition);
		}
	}
}
