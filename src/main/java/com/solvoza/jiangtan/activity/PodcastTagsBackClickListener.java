/*
 * Closes the podcast tags page when its back control is tapped and logs a "nav_back" event under
 * "tag page" with no extra data.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class PodcastTagsBackClickListener implements View.OnClickListener {
	final PodcastTagsActivity activity;

	PodcastTagsBackClickListener(PodcastTagsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
		EventTracker.logEvent(view.getContext(), "tag page", "nav_back", null);
	}
}
