/*
 * Counts the service's autoExitSeconds down by one on each run. At zero or below, it clamps the
 * value to zero and exits the app. Each run, including the exiting one, broadcasts the remaining
 * seconds under the extra Extra_auto_senconds.
 */
package com.solvoza.jiangtan.business.player;

import android.content.Intent;

import com.solvoza.jiangtan.common.activity.ActivityStack;

import java.util.TimerTask;

final class SleepTimerTask extends TimerTask {
	SleepTimerTask(NewPlayerService owner) {
		this.owner = owner;
	}

	final NewPlayerService owner;

	@Override
	public final void run() {
		this.owner.autoExitSeconds--;
		if (this.owner.autoExitSeconds <= 0) {
			this.owner.autoExitSeconds = 0;
			ActivityStack.getInstance();
			ActivityStack.exitApp(this.owner);
		}
		Intent intent = new Intent(
				"com.solvoza.jiangtan.BROADCAST_UPDATE_TIME");
		intent.putExtra("Extra_auto_senconds", this.owner.autoExitSeconds);
		this.owner.sendBroadcast(intent);
	}
}
