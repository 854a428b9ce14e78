/*
 * On a back click, logs a "nav_back" event under "replay page" through EventTracker, then finishes
 * MyFocusedActivity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class MyFocusedBackListener implements View.OnClickListener {
	MyFocusedBackListener(final MyFocusedActivity myFocusedActivity) {
		this.activity = myFocusedActivity;
	}

	final MyFocusedActivity activity;

	@Override
	public final void onClick(final View view) {
		EventTracker.logEvent(view.getContext(), "replay page", "nav_back", null);
		this.activity.finish();
	}
}
