package com.solvoza.jiangtan.activity;

/**
 * Posts nothing itself; it only runs onRefreshComplete() on the activity's list view.
 */
final class PodcastNewRefreshRunnable implements Runnable {
	final PodcastNewActivity activity;

	PodcastNewRefreshRunnable(PodcastNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.onRefreshComplete();
	}
}
