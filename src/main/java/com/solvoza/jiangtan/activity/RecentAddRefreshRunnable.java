package com.solvoza.jiangtan.activity;

/**
 * Calls onRefreshComplete() on the activity's list view when run.
 */
final class RecentAddRefreshRunnable implements Runnable {
	final RecentAddActivity activity;

	RecentAddRefreshRunnable(RecentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.listView.onRefreshComplete();
	}
}
