package com.solvoza.jiangtan.activity;

/**
 * Same body as the refresh runnable: calls onRefreshComplete() on the list view.
 */
final class RecentAddNoNetStopRefreshRunnable implements Runnable {
	final RecentAddActivity activity;

	RecentAddNoNetStopRefreshRunnable(RecentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.listView.onRefreshComplete();
	}
}
