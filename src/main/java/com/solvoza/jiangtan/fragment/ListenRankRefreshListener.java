/*
 * Drives pull-up loading for the rank list; pull-down does nothing. On pull-up, one of three cases
 * sets the footer's drawable and labels. Once the loader is marked loaded, a bottom-reached
 * warning is shown. With a network, loading labels are set and RankListLoader.load requests the
 * next page. Without a network, a no-network warning is shown. Both warning cases post a task that
 * ends the refresh state after 1000 ms.
 */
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

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (owner.loaded) {
			refreshView.setLoadingDrawable(owner.owner.getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
			refreshView.setPullLabel(owner.owner.getResources().getString(R.string.pull_to_refresh_bottom));
			refreshView.setRefreshingLabel(owner.owner.getString(R.string.pull_to_refresh_bottom));
			refreshView.setReleaseLabel(owner.owner.getString(R.string.pull_to_refresh_bottom));
			// No request is made in this case, so nothing else calls onRefreshComplete. Without
			// this delayed task the view would stay in its refreshing state.
			refreshView.postDelayed(new BottomWarningStopTask(this, refreshView), 1000);
		} else {
			if (NetworkChecker.isNetworkAvailable(owner.owner.getActivity())) {
				refreshView.setLoadingDrawable(owner.owner.getResources().getDrawable(R.drawable.ic_loading));
				refreshView.setPullLabel(owner.owner.getString(R.string.pull_to_refresh_pull_label));
				refreshView.setRefreshingLabel(owner.owner.getString(R.string.pull_to_refresh_refreshing_label));
				refreshView.setReleaseLabel(owner.owner.getString(R.string.pull_to_refresh_from_bottom_release_label));
				ListenRankFragment.RankListLoader.load(owner);
			} else {
				refreshView.setLoadingDrawable(owner.owner.getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
				refreshView.setPullLabel(owner.owner.getResources().getString(R.string.pull_to_refresh_no_net));
				refreshView.setRefreshingLabel(owner.owner.getString(R.string.pull_to_refresh_no_net));
				refreshView.setReleaseLabel(owner.owner.getString(R.string.pull_to_refresh_no_net));
				// Same delayed stop as the loaded case, because no request is sent without a
				// network.
				refreshView.postDelayed(new NoNetStopTask(this, refreshView), 1000);
			}
		}

	}
}
