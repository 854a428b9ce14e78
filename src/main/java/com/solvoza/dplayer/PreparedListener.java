/*
 * When the native player finishes preparing, starts playback and reports PLAYING. If the owner is
 * paused or autoplay is off, it instead marks the owner paused and reports that.
 */
package com.solvoza.dplayer;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PreparedListener implements IMediaPlayer.OnPreparedListener {
	
	final DMediaPlayer owner;

	PreparedListener(DMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onPrepared(IMediaPlayer player) {
		// playback is started manually once the player is prepared
		if (this.owner.state != PlaybackState2.PlaybackStateKind.PAUSED && this.owner.autoPlay) {
			
			// Only the first start after load() or a stall restart restores the saved position; a
			// later start skips this block.
			if (this.owner.pendingStart && this.owner.currentItem.resumable) {
				if (this.owner.currentItem.position > 0L) {
					this.owner.player.seekTo(this.owner.currentItem.position);
				} else {
					this.owner.progressTicker.setCancelled(false);
					this.owner.handler.postDelayed(this.owner.progressTicker, 1000L);
				}
			}
			
			Log.d("dddd", "DMediaListener start play");
			player.start();
			this.owner.pendingStart = false;
			
			if (!this.owner.seeking) {
				this.owner.state = PlaybackState2.PlaybackStateKind.PLAYING;
				if (this.owner.callback != null) {
					this.owner.callback.onPlaying();
				}
			}

			// If a seek was issued above, the ticker is still cancelled, so this post does nothing
			// until SeekListener re-enables it.
			this.owner.handler.postDelayed(this.owner.progressTicker, 200L);

		} else {
			this.owner.state = PlaybackState2.PlaybackStateKind.PAUSED;
			if (this.owner.callback != null) {
				this.owner.callback.onPaused();
			}
		}
		
		Log.d("IJKMEDIA", "DMediaListener onPreparedListener");
		Log.d("dddd", "DMediaListener onPreparedListener");
	}

}
