package com.solvoza.jiangtan;

import com.lannorix.lib.api2.model2.LiveChannel;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;

import java.util.List;

/**
 * The live channels loaded at start, as the home page of the full edition loads them: the list in
 * which the live player finds the channel a link names.
 */
final class LiveChannelsCallback extends AbstractListCallback<LiveChannel> {
	private final LannoRixApplication application;

	LiveChannelsCallback(LannoRixApplication application) {
		this.application = application;
	}

	@Override
	public final void onSuccess(List<LiveChannel> channels) {
		application.liveChannels = channels;
	}
}
