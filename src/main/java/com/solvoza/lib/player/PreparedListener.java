/*
 * Marks its player as prepared. Only when that player still holds the playlist's current track, by
 * reference, and play asked for a start, it notifies onTrackPrepared and calls play again.
 */
package com.solvoza.lib.player;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PreparedListener implements IMediaPlayer.OnPreparedListener {

	final PlayerEngineImpl engine;
	final PlayerEngineImpl.TrackPlayer mCurrentMediaPlayer;

	PreparedListener(PlayerEngineImpl engine, PlayerEngineImpl.TrackPlayer trackPlayer) {
		this.engine = engine;
		this.mCurrentMediaPlayer = trackPlayer;
	}

	@Override
	public final void onPrepared(IMediaPlayer iMediaPlayer) {
		mCurrentMediaPlayer.preparing = false;
		Log.d("PlayerEngineImpl", "player===   setOnPreparedListener  onPrepared");

		// Only accept prepared track
		if (engine.playlist.getCurrentTrack() == mCurrentMediaPlayer.track
				&& mCurrentMediaPlayer.startWhenPrepared) {
			if (engine.listener != null) {
				engine.listener.onTrackPrepared(mCurrentMediaPlayer.track);
			}
			// Cleared first, so later pause or play calls see no pending start request.
			mCurrentMediaPlayer.startWhenPrepared = false;
			engine.play();
		}
	}
}
