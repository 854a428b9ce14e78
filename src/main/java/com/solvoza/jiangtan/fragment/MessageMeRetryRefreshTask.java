package com.solvoza.jiangtan.fragment;

/**
 * Keeps a strong reference to the fragment until the task runs.
 */
final class MessageMeRetryRefreshTask implements Runnable {
	final MessageMeFragment fragment;

	MessageMeRetryRefreshTask(MessageMeFragment f) {
		fragment = f;
	}

	@Override
	public final void run() {
		//刷新加载结束
		fragment.listView.u();
	}
}
