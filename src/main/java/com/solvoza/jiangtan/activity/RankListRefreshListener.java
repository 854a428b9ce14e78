/*
 * Reloads the rank list when the user pulls down on RankListActivity's list. Pulling up does
 * nothing, so only a pull-down sends a request.
 */
package com.solvoza.jiangtan.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RankListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final RankListActivity activity;

	RankListRefreshListener(RankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.loadRankList();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
}
