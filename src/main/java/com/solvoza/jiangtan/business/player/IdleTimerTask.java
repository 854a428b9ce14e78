/*
 * A TimerTask that holds its owning player service; its run does nothing when the timer fires.
 */
package com.solvoza.jiangtan.business.player;

import java.util.TimerTask;

final class IdleTimerTask extends TimerTask {
	IdleTimerTask(NewPlayerService owner) {
		this.owner = owner;
	}

	final NewPlayerService owner;

	@Override
	public final void run() {
	}
}
