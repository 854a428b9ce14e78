/*
 * Handles a click by starting a background thread that exits the app through the activity stack.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class ClearCacheClickListener implements View.OnClickListener {
	ClearCacheClickListener(final MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	final MainActivity activity;

	@Override
	public final void onClick(final View view) {
		new ClearCacheThread(this).start();
	}
}
