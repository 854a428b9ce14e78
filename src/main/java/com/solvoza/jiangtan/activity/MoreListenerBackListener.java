/*
 * On a back click, logs a "nav_back" event for the "people listening" page through EventTracker,
 * then finishes the listener list activity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class MoreListenerBackListener implements View.OnClickListener {
	MoreListenerBackListener(final MoreListenerActivity moreListenerActivity) {
		this.activity = moreListenerActivity;
	}

	final MoreListenerActivity activity;

	@Override
	public final void onClick(final View view) {
		EventTracker.logEvent(view.getContext(), "people listening", "nav_back", null);
		this.activity.finish();
	}
}
