/*
 * After a seek finishes, re-enables the owner's progress ticker unless paused, clears the seeking
 * flag and tells the callback that the seek completed.
 */
package com.solvoza.dplayer;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class SeekListener implements IMediaPlayer.OnSeekCompleteListener {
	
	final DMediaPlayer owner;

	SeekListener(DMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onSeekComplete(IMediaPlayer player) {
		// A paused player gets no ticks; play() posts the ticker again when resuming.
		if (this.owner.state != PlaybackState2.PlaybackStateKind.PAUSED) {
			this.owner.progressTicker.setCancelled(false);
			this.owner.handler.postDelayed(this.owner.progressTicker, 200L);
		}
		this.owner.seeking = false;
		if (null != this.owner.callback) {
			this.owner.player.getCurrentPosition();
			this.owner.callback.onSeekCompleted();
		}
		Log.d("IJKMEDIA", "DMediaListener onSeekCompleteListener");
		Log.d("dddd", "DMediaListener onSeekCompleteListener");
	}

}
