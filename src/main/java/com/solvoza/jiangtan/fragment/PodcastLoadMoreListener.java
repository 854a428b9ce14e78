/*
 * Pull-to-refresh listener for the podcast rank list. Pulling down reloads the whole rank through
 * loadRank, while pulling up does nothing, so this list has no load-more step.
 */
package com.solvoza.jiangtan.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class PodcastLoadMoreListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final PodcastRankFragment fragment;

	PodcastLoadMoreListener(PodcastRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	 public final void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		fragment.loadRank();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
	}

}
