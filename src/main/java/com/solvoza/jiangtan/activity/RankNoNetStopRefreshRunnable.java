package com.solvoza.jiangtan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Same as RankRefreshRunnable: calls onRefreshComplete() on the refresh view passed in.
 */
final class RankNoNetStopRefreshRunnable implements Runnable {
	final RankActivity activity;
	final PullToRefreshBase refreshView;

	RankNoNetStopRefreshRunnable(RankActivity activity, PullToRefreshBase refreshView) {
		this.activity = activity;
		this.refreshView = refreshView;
	}

	@Override
	public final void run() {
		this.refreshView.onRefreshComplete();
	}
}
