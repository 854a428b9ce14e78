/*
 * Collects live channels for the home screen: each successful page is appended to the fragment's
 * liveChannels and that same list is published on the application object, while an error shows the
 * empty state only when nothing has been collected.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import com.lannorix.lib.api2.model2.LiveChannel;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;
import com.lannorix.lib.api2.reconstruct.ApiResponse;
import com.solvoza.jiangtan.LannoRixApplication;

import java.util.List;

/**
 * 首页直播列表回调
 *
 */
final class LiveChannelCallback extends AbstractListCallback<LiveChannel> {

	final HomeFragment fragment;

	LiveChannelCallback(HomeFragment fragment) {
		this.fragment = fragment;
    }

	@Override
	public final void onResponse(ApiResponse<List<LiveChannel>> response) {
		super.onResponse(response);
	}

	@Override
	public final void onSuccess(List<LiveChannel> response) {
		fragment.emptyView.hideAll();
		// addAll appends and nothing here clears the list, so repeated successes accumulate
		// channels.
		fragment.liveChannels.addAll(response);
		LannoRixApplication.getInstance().liveChannels = fragment.liveChannels;

	}
	@Override
	public final void onError(int errorCode, String description) {
		if (fragment.liveChannels.size() == 0) {
			fragment.emptyView.showEmptyState();
		} else {
			fragment.emptyView.hideAll();
		}
		super.onError(errorCode, description);
	}

};
