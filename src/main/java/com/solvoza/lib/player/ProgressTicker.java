/*
 * Posted by play on the engine's handler. Each run sends the position in whole seconds to the
 * listener, copies it into reportedSeconds and playedSeconds, and reposts itself a second later.
 */
package com.solvoza.lib.player;

import com.lannorix.lib.api2.model.Track;

final class ProgressTicker implements Runnable {

	final PlayerEngineImpl engine;

	ProgressTicker(PlayerEngineImpl engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		if (engine.listener != null) {
			if (engine.player != null) {
				Track track = engine.player.track;
				PlayerListener target = engine.listener;
				int posSeconds = (int) engine.player.getCurrentPosition() / 1000;
				target.onPositionUpdate(track, posSeconds);
				engine.reportedSeconds = ((int) engine.player.getCurrentPosition()) / 1000;
				engine.playedSeconds = engine.reportedSeconds;
			}
			// Reposts even when there is no player; the chain ends only when the listener is null.
			engine.handler.postDelayed(this, 1000);
		}
	}
}
