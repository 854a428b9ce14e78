package com.solvoza.jiangtan.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;

/**
 * 排行榜列表上拉加载更多
 */
final class ListenRankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final ListenRankFragment.RankListLoader owner;

	ListenRankRefreshListener(ListenRankFragment.RankListLoader o) {
		owner = o;
	}

	/**
	 * a does nothing.
	 */
	@Override
	public final void a(PullToRefreshBase<ListView> listView) {
	}

	@Override
	public final void b(PullToRefreshBase<ListView> refreshView) {
		// When owner.loaded is set, no request is made. The labels show the bottom text and are
		// reset one second later.
		if (owner.loaded) {
			refreshView.a(owner.owner.getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
			refreshView.a(owner.owner.getResources().getString(R.string.pull_to_refresh_bottom));
			refreshView.b(owner.owner.getString(R.string.pull_to_refresh_bottom));
			refreshView.c(owner.owner.getString(R.string.pull_to_refresh_bottom));
			refreshView.postDelayed(new BottomWarningStopTask(this, refreshView), 1000);
		} else {
			if (NetworkChecker.isNetworkAvailable(owner.owner.getActivity())) {
				refreshView.a(owner.owner.getResources().getDrawable(R.drawable.ic_loading));
				refreshView.a(owner.owner.getString(R.string.pull_to_refresh_pull_label));
				refreshView.b(owner.owner.getString(R.string.pull_to_refresh_refreshing_label));
				refreshView.c(owner.owner.getString(R.string.pull_to_refresh_from_bottom_release_label));
				// The labels are set back to the loading text first, because the warning branches
				// overwrite the same labels.
				ListenRankFragment.RankListLoader.load(owner);
			} else {
				refreshView.a(owner.owner.getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
				refreshView.a(owner.owner.getResources().getString(R.string.pull_to_refresh_no_net));
				refreshView.b(owner.owner.getString(R.string.pull_to_refresh_no_net));
				refreshView.c(owner.owner.getString(R.string.pull_to_refresh_no_net));
				// Without network no load is started. The no-network text stays for one second.
				refreshView.postDelayed(new NoNetStopTask(this, refreshView), 1000);
			}
		}

	}
}
