/*
 * Receives the native player's info events and reports each one as handled by returning true,
 * doing nothing else.
 */
package com.solvoza.dplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class InfoListener implements IMediaPlayer.OnInfoListener {
	final  DMediaPlayer owner;
	
	InfoListener(DMediaPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onInfo(IMediaPlayer mp, int what, int extra) {
		return true;
	}

}
