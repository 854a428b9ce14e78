/*
 * When the native player reaches the end, marks the owning DMediaPlayer stopped and notifies its
 * callback, if one is set.
 */
package com.solvoza.dplayer;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CompletionListener implements IMediaPlayer.OnCompletionListener {
	
	final DMediaPlayer owner;

	CompletionListener(DMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(IMediaPlayer player) {
		this.owner.state = PlaybackState2.PlaybackStateKind.STOPPED;
		// Clearing the item makes a later play() return early until load() supplies a new one.
		this.owner.currentItem = null;
		
		if (null != this.owner.callback ) {
			this.owner.callback.onCompleted();
		}
		
		Log.d("IJKMEDIA", "DMediaListener onCompletionListener");
		Log.d("dddd", "DMediaListener onCompletionListener");
	}

}
