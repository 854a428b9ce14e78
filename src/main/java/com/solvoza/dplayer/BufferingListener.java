/*
 * Forwards each buffering percentage from the native player to the owning DMediaPlayer's callback,
 * and drops it when no callback is set.
 */
package com.solvoza.dplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class BufferingListener implements IMediaPlayer.OnBufferingUpdateListener {

	final DMediaPlayer owner;

	BufferingListener(DMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final  void onBufferingUpdate(IMediaPlayer player, int percent) {
		if (null != this.owner.callback) {
			this.owner.callback.onBufferingUpdate(percent);
		}
	}

}
