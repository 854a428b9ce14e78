/*
 * One step of the email resend countdown, run on the UI thread through the send button's post.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.R;

/**
 * 倒计时更新
 */
final class ForgetPwdEmailCountdownTick implements Runnable {

	ForgetPwdEmailCountdownTick(ForgetPwdEmailCountdownTask task) {
		this.task = task;
	}

	private final ForgetPwdEmailCountdownTask task;

	@Override
	public void run() {
		// Decrements before showing, so remainSeconds 60 shows 59 on the first tick; once it
		// reaches 0, the next tick cancels the task and timer and restores the button's text,
		// clickability and enabled state.
		if (task.activity.remainSeconds > 0) {
			task.activity.remainSeconds--;
			task.activity.sendButton.setClickable(false);
			task.activity.sendButton.setText(String
					.format(task.activity.getString(R.string.login_retry_time_after), task.activity.remainSeconds));
		} else {
			task.activity.countdownTask.cancel();
			task.activity.countdownTimer.cancel();
			task.activity.sendButton.setClickable(true);
			task.activity.sendButton.setEnabled(true);
			task.activity.sendButton.setText(R.string.change_password_find_password);
		}
	}
}
