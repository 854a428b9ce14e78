/*
 * Handles the end of a track for the player it was built with. It stamps the listen time, reports
 * the finish, then moves on through engine.playPrevious unless the user has exited or the album
 * type stops it.
 */
package com.solvoza.lib.player;

import com.solvoza.jiangtan.business.storage.AppSettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CompletionListener implements IMediaPlayer.OnCompletionListener {

	final PlayerEngineImpl engine;
	final PlayerEngineImpl.TrackPlayer mCurrentMediaPlayer;

	CompletionListener(PlayerEngineImpl engine, PlayerEngineImpl.TrackPlayer trackPlayer) {
		this.engine = engine;
		this.mCurrentMediaPlayer = trackPlayer;
	}

	@Override
	public final void onCompletion(IMediaPlayer iMediaPlayer) {
		PlayerEngineImpl.TrackPlayer p = engine.player;
		// This stamps the track of engine.player, the engine's current player, rather than
		// mCurrentMediaPlayer.
		p.track.setListenTime(System.currentTimeMillis());
		if (engine.listener != null) {
			engine.listener.onTrackFinish(mCurrentMediaPlayer.track);
		}
		boolean mHasExitByUser = AppSettings.getInstance().getDefaultPrefs()
				.getBoolean("has_exited_by_user", false);
		if (mHasExitByUser
				|| mCurrentMediaPlayer.track.getAlbumType() == 7
				|| mCurrentMediaPlayer.track.getAlbumType() == 4) {
			// If user has exited the application, don't play next track
			return;
		}
		// playPrevious steps the playlist with moveToNext and plays, or reports Edge.BOTTOM when
		// the playlist is already at its last entry.
		engine.playPrevious();
	}
}
