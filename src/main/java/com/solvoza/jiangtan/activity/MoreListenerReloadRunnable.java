package com.solvoza.jiangtan.activity;

/**
 * Same body as MoreListenerLoadRunnable: calls u() on the pull-to-refresh list.
 */
final class MoreListenerReloadRunnable implements Runnable {
	MoreListenerReloadRunnable(final MoreListenerActivity moreListenerActivity) {
		this.activity = moreListenerActivity;
	}

	final MoreListenerActivity activity;

	@Override
	public final void run() {
		this.activity.pullToRefreshList.u();
	}
}
