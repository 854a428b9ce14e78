/*
 * OK-button listener for the mobile-network play dialog. It enables mobile playback before
 * toggling play/pause, so the setting is already in place when playback is requested.
 */
package com.solvoza.jiangtan;

import android.view.View;

import com.solvoza.lib.util.PlayerController;

final class PlayDialogClickListener implements View.OnClickListener {
	private final PlaybackListenerDispatcher si;
	PlayDialogClickListener(PlaybackListenerDispatcher si){
		this.si = si;
	}
	@Override
	public void onClick(View v) {
		LannoRixApplication.setMobilePlayEnabled(true);
		PlayerController.playOrPause();
	}
}
