/*
 * Ends the pull-to-refresh state on FollowedActivity's list when run, so the call can be posted to
 * a handler or view.
 */
package com.solvoza.jiangtan.activity;

/**
 * 结束下拉刷新
 */
final class FollowedRefreshCompleteRunnable implements Runnable {
	
	FollowedRefreshCompleteRunnable(FollowedActivity activity) {
		this.activity = activity;
	}
	
	private final FollowedActivity activity;

	public void run() {
		activity.listView.onRefreshComplete();
	}
}
