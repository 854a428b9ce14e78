package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * Left button of the exit dialog (最小化): the app goes to the background and keeps playing.
 */
final class LeftAction implements View.OnClickListener {
	final MainActivity activity;

	LeftAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.moveTaskToBack(true);
	}
}
