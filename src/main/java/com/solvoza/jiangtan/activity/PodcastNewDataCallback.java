/*
 * Handles paged replies of new albums for PodcastNewActivity. Page 1 replaces the album list and
 * later pages append to it. pageIndex advances only while the server reports more data. onFinish
 * ends the pull-to-refresh and reveals the list.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

/**
* Podcast data callback
*/
final class PodcastNewDataCallback extends RequestCallback {
	final PodcastNewActivity activity;

	PodcastNewDataCallback(PodcastNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(ApiResult result) {
	}

	@Override
	public final void onResponse(ApiResult result) {
		// A reply that arrives while the activity is finishing is ignored.
		if (this.activity == null || this.activity.isFinishing())
			return;
		ResultList resultList = (ResultList)result.getData();
		// Clearing on page 1 keeps a refresh from duplicating entries. With pageIndex 3, the new
		// albums append to those from pages 1 and 2.
		if (activity.pageIndex == 1) {
			activity.albums.clear();
			activity.albums.addAll(resultList);
		} else
			activity.albums.addAll(resultList);
		if (resultList.hasNext())
		{
			this.activity.pageIndex++;
		}
		else
		{
			// With no next page, pageIndex stays where it is.
			PodcastNewActivity.markNoMoreData(activity);
		}
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFinish(ApiResult result) {
		super.onFinish(result);
		activity.listView.onRefreshComplete();
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.listView.setVisibility(View.VISIBLE);
	}
}
