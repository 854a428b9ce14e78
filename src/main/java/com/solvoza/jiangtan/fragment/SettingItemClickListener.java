/*
 * Built by SettingItemsLoadCallback for each server-provided row. On click it opens
 * WebViewActivity with the item's URL and title, with network title enabled in the params.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.model.SettingItem;
import com.solvoza.jiangtan.activity.WebViewActivity;

final class SettingItemClickListener implements View.OnClickListener {
	final SettingItemsLoadCallback callback;
	final SettingItem item;

	SettingItemClickListener(SettingItemsLoadCallback callback, SettingItem item) {
		this.callback = callback;
		this.item = item;
	}

	@Override
	public final void onClick(View paramView) {
		WebViewActivity.WebViewParams localWebViewParams = new WebViewActivity.WebViewParams(
				item.getUrl(), item.getTitle());
		localWebViewParams.setNetTitleEnable(true);
		WebViewActivity.start(callback.fragment.getActivity(), localWebViewParams);
	}
}
