package com.solvoza.jiangtan.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Posted one second after the end-of-list message; calls onRefreshComplete() on the pull view.
 */
final class CommentRankRefreshStopTask implements Runnable{
	private final CommentRankRefreshListener owner;
	private final PullToRefreshBase refreshView;
	CommentRankRefreshStopTask(CommentRankRefreshListener owner, PullToRefreshBase refreshView){
		this.owner = owner;
		this.refreshView = refreshView;
	}
	@Override
	public final void run() {
		refreshView.onRefreshComplete();
	}
}
