/*
 * Handles pages of the subscription-ranked album list in RankActivity. Page 1 replaces albumList
 * and later pages append to it. subscribePage counts the pages until the server has no more or
 * five pages have loaded. onFinish stops the pull-to-refresh and hides the progress bar.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class RankListCallback extends RequestCallback {
	final RankActivity activity;

	RankListCallback(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(ApiResult apiResult) {
		// The no-network view is shown only when nothing is loaded yet; an existing list stays
		// visible on failure.
		if (this.activity.albumList == null || this.activity.albumList.size() == 0) {
			this.activity.noNetworkView.setVisibility(View.VISIBLE);
			this.activity.contentView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onResponse(ApiResult apiResult) {
		if (this.activity != null && !this.activity.isFinishing()) {
			// Only code 0 with a non-empty list changes anything. An empty list leaves the views,
			// the list and the page counter as they were.
			if (apiResult.getCode() == 0) {
				ResultList albumList = (ResultList)apiResult.getData();
				if (albumList != null && albumList.size() > 0) {
					if (activity.subscribePage == 1) {
						activity.albumList.clear();
					}
					activity.albumList.addAll(albumList);
					activity.subscribeAdapter.notifyDataSetChanged();
					if (albumList.hasNext()) {
						activity.subscribePage++;
						// After the fifth page loads with more still pending, subscribePage
						// becomes 6 and the list is marked ended even though the server has more.
						if (activity.subscribePage > 5) {
							activity.subscribeListView.onRefreshComplete();
							activity.subscribeEnded = true;
						}
					} else {
						// Only the no-more-data branch also sets currentTabEnded.
						activity.subscribeEnded = true;
						activity.currentTabEnded = true;
					}
					activity.noNetworkView.setVisibility(View.INVISIBLE);
					activity.contentView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public final void onFinish(ApiResult result) {
		this.activity.subscribeListView.onRefreshComplete();
		this.activity.progressBar.setVisibility(View.INVISIBLE);
	}
}
