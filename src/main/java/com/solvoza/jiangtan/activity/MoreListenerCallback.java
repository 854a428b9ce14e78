/*
 * Loads pages of popular listeners into the activity's popularList. Page 1 replaces the list and
 * later pages append to it. The page counter advances while more pages remain, and reachedEnd is
 * set on the last page. onFinish stops the refresh spinner, hides the progress bar and shows the
 * list without checking the result.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class MoreListenerCallback extends RequestCallback {
	MoreListenerCallback(final MoreListenerActivity moreListenerActivity) {
		this.activity = moreListenerActivity;
	}

	final MoreListenerActivity activity;

	@Override
	public final void onFailure(final ApiResult apiResult) {
	}

	@Override
	public final void onResponse(final ApiResult apiResult) {
		if ((this.activity.isFinishing()) || (apiResult.getCode() != 0)) {
			return;
		}
		final ResultList resultList = (ResultList) apiResult.getData();
		// An empty page changes nothing, so reachedEnd stays as it was.
		if ((resultList != null) && (resultList.size() > 0)) {
			if (this.activity.page == 1) {
				this.activity.popularList.clear();
			}
			this.activity.popularList.addAll(resultList);
			this.activity.listenerAdapter.notifyDataSetChanged();
			if (resultList.hasNext()) {
				this.activity.page++;
				return;
			}
			this.activity.reachedEnd = true;
		}
	}

	@Override
	public final void onFinish(final ApiResult apiResult) {
		this.activity.pullToRefreshList.onRefreshComplete();
		this.activity.progressBar.setVisibility(View.INVISIBLE);
		this.activity.pullToRefreshList.setVisibility(View.VISIBLE);
	}
}
