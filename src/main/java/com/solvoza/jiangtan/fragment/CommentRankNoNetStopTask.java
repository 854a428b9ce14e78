package com.solvoza.jiangtan.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Posted one second after the no-network message; calls onRefreshComplete() on the pull view.
 */
final class CommentRankNoNetStopTask implements Runnable{
	private final CommentRankRefreshListener owner;
	private final PullToRefreshBase refreshView;
	CommentRankNoNetStopTask(CommentRankRefreshListener owner, PullToRefreshBase refreshView){
		this.owner = owner;
		this.refreshView = refreshView;
	}
	@Override
	public final void run(){
		refreshView.onRefreshComplete();
		return;
	}
}
