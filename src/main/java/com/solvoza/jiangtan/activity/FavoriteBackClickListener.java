/*
 * Logs a nav_back event for the replay page with the statistics tracker, then finishes the
 * favorite activity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class FavoriteBackClickListener implements View.OnClickListener {
	final FavoriteActivity activity;

	FavoriteBackClickListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		EventTracker.logEvent(view.getContext(), "replay page", "nav_back",
				null);

		this.activity.finish();
	}
}
