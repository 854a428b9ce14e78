/*
 * Reacts to pull gestures on a comment rank list, and pulling down does nothing. Pulling up loads
 * the next page through RankListSection.load. When there is no network, or the section is already
 * loaded, it instead switches the footer labels and drawable to a warning and posts a stop task
 * that ends the refresh one second later.
 */
package com.solvoza.jiangtan.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;

final class CommentRankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private final CommentRankFragment.RankListSection owner;
	CommentRankRefreshListener(CommentRankFragment.RankListSection owner){
		this.owner = owner;
	}
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> base) {
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> base) {
		PullToRefreshBase pView = base;
		// Once loaded is true, no request is made: the footer shows the bottom-of-list text, and
		// onRefreshComplete() is called after one second.
		if (!owner.loaded) {
			if (NetworkChecker.isNetworkAvailable(owner.fragment.getActivity())) {
				// The labels and drawable are set again on every load because the warning branches
				// overwrite them on the same view. Without this, a later successful load would
				// still show the no-network or bottom text.
				pView.setLoadingDrawable(owner.fragment.getResources().getDrawable(R.drawable.ic_loading));
				pView.setPullLabel(owner.fragment.getString(R.string.pull_to_refresh_pull_label));
				pView.setRefreshingLabel(owner.fragment.getString(R.string.pull_to_refresh_refreshing_label));
				pView.setReleaseLabel(owner.fragment.getString(R.string.pull_to_refresh_from_bottom_release_label));
				CommentRankFragment.RankListSection.load(owner);
			} else {
				pView.setLoadingDrawable(owner.fragment.getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
				pView.setPullLabel(owner.fragment.getResources().getString(R.string.pull_to_refresh_no_net));
				pView.setRefreshingLabel(owner.fragment.getString(R.string.pull_to_refresh_no_net));
				pView.setReleaseLabel(owner.fragment.getString(R.string.pull_to_refresh_no_net));
				// No request runs in this branch to complete the refresh, so without this delayed
				// call the footer would stay in its refreshing state.
				pView.postDelayed(new CommentRankNoNetStopTask(this, pView), 1000);
			}
		} else {
			pView.setLoadingDrawable(owner.fragment.getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
			pView.setPullLabel(owner.fragment.getResources().getString(R.string.pull_to_refresh_bottom));
			pView.setRefreshingLabel(owner.fragment.getString(R.string.pull_to_refresh_bottom));
			pView.setReleaseLabel(owner.fragment.getString(R.string.pull_to_refresh_bottom));
			pView.postDelayed(new CommentRankRefreshStopTask(this, pView), 1000);
		}
	}
}
