package com.solvoza.jiangtan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Calls onRefreshComplete() on the refresh view it was given, not on an activity field.
 */
final class RankRefreshRunnable implements Runnable {
	final RankActivity activity;
	final PullToRefreshBase refreshView;

	RankRefreshRunnable(RankActivity activity, PullToRefreshBase refreshView) {
		this.activity = activity;
		this.refreshView = refreshView;
	}

	@Override
	public final void run() {
		this.refreshView.onRefreshComplete();
	}
}
