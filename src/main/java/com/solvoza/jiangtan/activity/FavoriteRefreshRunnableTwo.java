/*
 * When run, tells the favorite activity's pull-to-refresh list that its refresh is complete.
 */
package com.solvoza.jiangtan.activity;

final class FavoriteRefreshRunnableTwo implements Runnable {
	final FavoriteActivity activity;

	FavoriteRefreshRunnableTwo(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.pullRefreshList.onRefreshComplete();
	}
}
