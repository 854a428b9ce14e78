/*
 * Runnable that ends the refresh state of MessageMeFragment's list, so it can be posted to run
 * later.
 */
package com.solvoza.jiangtan.fragment;

final class MessageMeNoNetStopRefreshTask implements Runnable {
	final MessageMeFragment fragment;

	MessageMeNoNetStopRefreshTask(MessageMeFragment f) {
		fragment = f;
	}

	@Override
	public final void run() {
		//刷新加载结束
		fragment.listView.onRefreshComplete();
	}
}
