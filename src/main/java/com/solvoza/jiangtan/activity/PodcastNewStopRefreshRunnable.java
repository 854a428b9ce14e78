package com.solvoza.jiangtan.activity;

/**
 * Same body as the refresh runnable: calls onRefreshComplete() on the list view.
 */
final class PodcastNewStopRefreshRunnable implements Runnable {
	final PodcastNewActivity activity;

	PodcastNewStopRefreshRunnable(PodcastNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.onRefreshComplete();
	}
}
