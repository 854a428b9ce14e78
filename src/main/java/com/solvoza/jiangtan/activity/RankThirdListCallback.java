/*
 * Handles pages of the comment-ranked track list in RankActivity, using the same paging as the
 * other two tabs. Page 1 replaces commentTrackList and later pages append to it. commentPage
 * advances until the server has no more or five pages have loaded. onFinish stops this tab's
 * pull-to-refresh and removes the progress bar.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class RankThirdListCallback extends RequestCallback {
	final RankActivity activity;

	RankThirdListCallback(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(ApiResult apiResult) {
	}

	@Override
	public final void onResponse(ApiResult apiResult) {
		if (this.activity != null && !this.activity.isFinishing()) {
			if (apiResult.getCode() == 0) {
				ResultList list = (ResultList)apiResult.getData();
				if (list != null && list.size() > 0) {
					if (this.activity.commentPage == 1) {
						this.activity.commentTrackList.clear();
					}
					this.activity.commentTrackList.addAll(list);
					this.activity.commentAdapter.notifyDataSetChanged();
					if (list.hasNext()) {
						this.activity.commentPage++;
						// With commentPage at 5 and more data pending, the increment gives 6, so
						// loading stops and commentEnded is set.
						if (this.activity.commentPage > 5) {
							this.activity.commentListView.onRefreshComplete();
							this.activity.commentEnded = true;
						}
					} else {
						this.activity.commentEnded = true;
						this.activity.currentTabEnded = true;
					}
				}
			}
		}
	}

	@Override
	public final void onFinish(ApiResult result) {
		this.activity.commentListView.onRefreshComplete();
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
