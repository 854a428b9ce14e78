package com.solvoza.jiangtan.activity;

/**
 * A posted task that calls onRefreshComplete() on the pull-to-refresh list.
 */
final class MoreListenerEndStopRefreshRunnable implements Runnable {
	MoreListenerEndStopRefreshRunnable(final MoreListenerActivity moreListenerActivity) {
		this.activity = moreListenerActivity;
	}

	final MoreListenerActivity activity;

	@Override
	public final void run() {
		this.activity.pullToRefreshList.onRefreshComplete();
	}
}
