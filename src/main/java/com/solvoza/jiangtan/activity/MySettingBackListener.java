/*
 * On a back click, logs a "nav_back" event under the "replay page" label through EventTracker,
 * then finishes the settings activity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class MySettingBackListener implements View.OnClickListener {
	MySettingBackListener(final MySettingActivity mySettingActivity) {
		this.activity = mySettingActivity;
	}

	final MySettingActivity activity;

	@Override
	public final void onClick(final View view) {
		EventTracker.logEvent(view.getContext(), "replay page", "nav_back", null);
		this.activity.finish();
	}
}
