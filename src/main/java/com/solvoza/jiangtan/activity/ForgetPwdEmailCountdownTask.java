/*
 * Timer task that posts a ForgetPwdEmailCountdownTick to the send button each time it fires,
 * moving the countdown update onto the UI thread.
 */
package com.solvoza.jiangtan.activity;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
final class ForgetPwdEmailCountdownTask extends TimerTask {

	ForgetPwdEmailCountdownTask(ForgetPwdEmailActivity activity) {
		this.activity = activity;
	}

	final ForgetPwdEmailActivity activity;

	@Override
	public void run() {
		activity.sendButton.post(new ForgetPwdEmailCountdownTick(this));
	}
}
