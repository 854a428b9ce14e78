/*
 * When the back control is tapped, logs a "nav_back" event for the rank page and then closes
 * RankActivity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class RankBackClickListener implements View.OnClickListener {
	final RankActivity activity;

	RankBackClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		EventTracker.logEvent(view.getContext(), "rank page", "nav_back", null);
		this.activity.finish();
	}
}
