/*
 * Closes the new-podcast page when its back control is tapped and logs a "nav_back" event with no
 * extra data.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class PodcastNewBackClickListener implements View.OnClickListener {
	final PodcastNewActivity activity;

	PodcastNewBackClickListener(PodcastNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
		EventTracker.logEvent(view.getContext(), "More new", "nav_back", null);
	}
}
