/*
 * Hands native player errors to the owning DMediaPlayer's callback and returns its answer as the
 * listener's result; with no callback set, it only logs and returns false.
 */
package com.solvoza.dplayer;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class ErrorListener implements IMediaPlayer.OnErrorListener {
	
	final DMediaPlayer owner;

	ErrorListener(DMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onError(IMediaPlayer player, int errorCode, int err) {
		boolean intercepted = false;
		
		if (null != this.owner.callback) {
			 intercepted = this.owner.callback.onError(errorCode);
		} else {
			Log.d("IJKMEDIA", "DMediaListener onErrorListener");
			Log.d("dddd", "DMediaListener onErrorListener");
		}
		
		return intercepted;
	}

}
