package com.solvoza.jiangtan.activity;

/**
 * Same body as MoreListenerEndStopRefreshRunnable: calls onRefreshComplete() on the pull-to-refresh list.
 */
final class MoreListenerNoNetStopRefreshRunnable implements Runnable {
	MoreListenerNoNetStopRefreshRunnable(final MoreListenerActivity moreListenerActivity) {
		this.activity = moreListenerActivity;
	}

	final MoreListenerActivity activity;

	@Override
	public final void run() {
		this.activity.pullToRefreshList.onRefreshComplete();
	}
}
