package com.solvoza.jiangtan.fragment;

/**
 * Brings the play screen's controls in line with the player (PlayFragment.updatePlayState).
 */
final class PlayStateRunnable implements Runnable {
	final PlayFragment fragment;

	PlayStateRunnable(PlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.updatePlayState();
	}
}
