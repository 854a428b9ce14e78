/*
 * Bound to one TrackPlayer by createPlayer; it forwards each buffering update, with that player's
 * track, to the engine's listener when one is set.
 */
package com.solvoza.lib.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class BufferingListener implements IMediaPlayer.OnBufferingUpdateListener {

	final PlayerEngineImpl engine;
	final PlayerEngineImpl.TrackPlayer mCurrentMediaPlayer;

	BufferingListener(PlayerEngineImpl engine, PlayerEngineImpl.TrackPlayer trackPlayer) {
		this.engine = engine;
		this.mCurrentMediaPlayer = trackPlayer;
	}

	@Override
	public final void onBufferingUpdate(IMediaPlayer iMediaPlayer, int position) {
		if (engine.listener != null) {

			// The value is passed through unchanged as the listener's percentage.
			engine.listener.onBufferUpdate(mCurrentMediaPlayer.track, position);
		}
	}
}
