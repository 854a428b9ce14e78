/*
 * Runnable that marks the favorite activity's pull-to-refresh list as finished refreshing when it
 * runs.
 */
package com.solvoza.jiangtan.activity;

final class FavoriteRefreshRunnable implements Runnable {
	final FavoriteActivity activity;

	FavoriteRefreshRunnable(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.pullRefreshList.onRefreshComplete();
	}
}
