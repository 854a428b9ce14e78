/*
 * Does the same as FollowedRefreshCompleteRunnable: when run, it ends the pull-to-refresh state on
 * FollowedActivity's list.
 */
package com.solvoza.jiangtan.activity;

/**
 * 结束下拉刷新
 */
final class FollowedRefreshRunnable implements Runnable {
	
	FollowedRefreshRunnable(FollowedActivity activity) {
		this.activity = activity;
	}
	
	private final FollowedActivity activity;

	public void run() {
		activity.listView.onRefreshComplete();
	}
}
