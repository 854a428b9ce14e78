/*
 * Runnable that ends MessageMeFragment's list refresh state, the same action as
 * MessageMeNoNetStopRefreshTask.
 */
package com.solvoza.jiangtan.fragment;

final class MessageMeRefreshTask implements Runnable {
	final MessageMeFragment fragment;

    MessageMeRefreshTask(MessageMeFragment f) {
		fragment = f;
	}

	@Override
	public final void run() {
		fragment.listView.onRefreshComplete();
	}
}
