/*
 * Applies one page of followed podcasters to FollowedActivity's adapter and pull-to-refresh list.
 * onResponse trims, replaces or appends rows and advances activity.page, and onFinish hides the
 * loading bar and chooses between the list and an empty view, so both read and write the same
 * activity fields.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ListEmptyViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载回调
 */
final class FollowedLoadCallback extends RequestCallback {

	FollowedLoadCallback(FollowedActivity activity) {
		this.activity = activity;
	}

	private final FollowedActivity activity;

	/**
	 * Failures change nothing in this method.
	 */
	@Override
	public void onFailure(ApiResult result) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(ApiResult result) {
		// Skips all updates once the activity is finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// 停止刷新
		activity.listView.onRefreshComplete();

		if (result.getCode() == 0) {
			final ResultList followersChannelList = (ResultList) result
					.getData();
			if (null != followersChannelList) {
				// When a position is set, rows from the start of its 20-row page onward are
				// dropped before the new page is added; position 45 gives start 40, so rows 40 and
				// later are removed.
				if (activity.position > 0) {
					int start = (activity.position / 20) * 20;
					List followersChannels = activity.adapter
							.getPodcasters();
					if (!followersChannels.isEmpty()
							&& followersChannels.size() >= start) {
						List toRemoveList = new ArrayList();
						toRemoveList.addAll(followersChannels.subList(start,
								followersChannels.size()));
						followersChannels.removeAll(toRemoveList);
						activity.adapter.notifyDataSetChanged();
					}
				}

				// 设置item列表
				if (followersChannelList.getCurrentPage() == 1 || followersChannelList.size() == 0) {
					activity.adapter.clear();
				}
				activity.adapter.addPodcasters(followersChannelList);

				// 判断分页
				if (followersChannelList.hasNext()) {
					activity.page++;
					activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				} else {
					activity.reachedEnd = true;
				}
			} else {
				activity.adapter.clear();
			}
		}
	}

	/**
	 * Runs for any result code; only a success code with an empty adapter shows the not-followed
	 * empty view, while any other case hides an existing empty view and shows the list.
	 */
	@Override
	public void onFinish(ApiResult result) {
		activity.listView.onRefreshComplete();
		activity.loadingBar.setVisibility(View.GONE);
		if (result.getCode() == 0 && activity.adapter.isEmpty()) {
			activity.listView.setVisibility(View.INVISIBLE);
			activity.emptyView = ListEmptyViews
					.showEmptyView(
							activity.getApplicationContext(),
							activity.listView,
							R.drawable.ic_empty_follow,
							activity.getString(R.string.podcasterlist_not_followed_any_podcaster));
		} else {
			if (activity.emptyView != null) {
				activity.emptyView.setVisibility(View.GONE);
			}
			activity.listView.setVisibility(View.VISIBLE);
		}
	}
}
