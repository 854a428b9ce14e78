/*
 * Logs a "nav_back" event for the recently-added page, then closes RecentAddActivity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class RecentAddBackClickListener implements View.OnClickListener {
	final RecentAddActivity activity;

	RecentAddBackClickListener(RecentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		EventTracker.logEvent(this.activity, "recently add", "nav_back", null);
		this.activity.finish();
	}
}
