/*
 * Decides what a player error means for the engine. Errors with what == -1 are counted in a time
 * window, and only a burst of them stops playback. Every other error releases the player, also
 * pauses through PlayerController when some network is connected, and is reported to the listener.
 */
package com.solvoza.lib.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.solvoza.lib.util.PlayerController;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class ErrorListener implements IMediaPlayer.OnErrorListener {

	final PlayerEngineImpl engine;
	final PlayerEngineImpl.TrackPlayer mCurrentMediaPlayer;

	ErrorListener(PlayerEngineImpl engine, PlayerEngineImpl.TrackPlayer trackPlayer) {
		this.engine = engine;
		this.mCurrentMediaPlayer = trackPlayer;
	}

	@Override
	public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

		Log.w("PlayerEngineImpl", "PlayerEngineImpl fail, what (" + what + ") extra (" + extra + ")");

		if (what == -1) {
			long now = System.currentTimeMillis();
			// The window starts at the first failure of a burst, because lastFailTime is only
			// stamped on reset. Example: failures at 0, 400 and 900 ms give counts 1, 2 and 3, and
			// the third stops playback; a failure 1200 ms after the first starts a new count of 1.
			if (now - engine.lastFailTime > 1000L) {
				engine.failCount = 1;
				engine.lastFailTime = now;
				Log.w("PlayerEngineImpl", "PlayerEngineImpl " + engine.failCount + " fail within FAIL_TIME_FRAME");
			} else {
				engine.failCount++;
				if (engine.failCount > 2L) {
					Log.w("PlayerEngineImpl", "PlayerEngineImpl too many fails, aborting playback");
					if (engine.listener != null) {
						engine.listener.onPlayError(mCurrentMediaPlayer.track, -1, -200);
					}
					engine.stop();
					return true;
				}
			}
		} else {
			// Stays false when the ConnectivityManager or its network list is unavailable, or when
			// no entry is CONNECTED.
			boolean networkAvailable = false;

			ConnectivityManager connectivityManager = (ConnectivityManager) engine.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo nets[] = connectivityManager.getAllNetworkInfo();

				if (nets == null) {
					networkAvailable = false;
				} else {
					for (int i = 0; i < nets.length; i++) {
						if (nets[i].getState() == NetworkInfo.State.CONNECTED) {
							networkAvailable = true;
							break;
						}
					}
				}
			}

			if (networkAvailable) {
				engine.releasePlayer();
				PlayerController.pausePlayback();
			} else {
				engine.releasePlayer();
			}
			if (engine.listener != null) {
				// track may not available now. (404 kind or do play error)
				engine.listener.onPlayError(mCurrentMediaPlayer.track, what, extra);
			}
			return true;
		}

		// Reached only for a -1 error below the limit, which leaves the error unhandled.
		return false;
	}
}
