/*
 * Answers the native player's segment queries with a zero count, zero durations and null URLs and
 * offline paths, so no segment list is supplied.
 */
package com.solvoza.dplayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

final class ControlListener implements IjkMediaPlayer.OnControlMessageListener {
	final DMediaPlayer owner;
	
	ControlListener(DMediaPlayer owner) {
		this.owner = owner;
	
	}

	@Override
	public final int onControlResolveSegmentCount() {
		return 0;
	}

	@Override
	public final String onControlResolveSegmentUrl(int segment) {
		return null;
	}

	@Override
	public final String onControlResolveSegmentOfflineMrl(int segment) {
		return null;
	}

	@Override
	public final int onControlResolveSegmentDuration(int segment) {
		return 0;
	}

}
