/*
 * Handles pages of the listen-ranked track list in RankActivity. Page 1 replaces listenTrackList
 * and later pages append to it. listenPage advances until the server has no more or five pages
 * have loaded. onFinish stops this tab's pull-to-refresh and removes the progress bar.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class RankSecondListCallback extends RequestCallback {
	final RankActivity activity;

	RankSecondListCallback(RankActivity activity) {
		this.activity = activity;
	}

	/**
	 * A failure leaves the list and the page counter unchanged.
	 */
	@Override
	public final void onFailure(ApiResult apiResult) {
	}

	@Override
	public final void onResponse(ApiResult apiResult) {
		if (this.activity != null && !this.activity.isFinishing()) {
			if (apiResult.getCode() == 0) {
				ResultList list = (ResultList)apiResult.getData();
				if (list != null && list.size() > 0) {
					if (this.activity.listenPage == 1) {
						this.activity.listenTrackList.clear();
					}
					this.activity.listenTrackList.addAll(list);
					this.activity.listenAdapter.notifyDataSetChanged();
					if (list.hasNext()) {
						this.activity.listenPage++;
						// Once page 5 has loaded with more pending, listenPage becomes 6, the
						// refresh stops and listenEnded is set.
						if (this.activity.listenPage > 5) {
							this.activity.listenListView.onRefreshComplete();
							this.activity.listenEnded = true;
						}
					} else {
						this.activity.listenEnded = true;
						this.activity.currentTabEnded = true;
					}
				}
			}
		}
	}

	@Override
	public final void onFinish(ApiResult result) {
		this.activity.listenListView.onRefreshComplete();
		// GONE, unlike INVISIBLE, also frees the progress bar's layout space.
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
