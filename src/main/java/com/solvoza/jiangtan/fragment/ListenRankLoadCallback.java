/*
 * Applies each fetched page of tracks to the listen rank loader. A non-empty page replaces the
 * list when page is 1 and is appended otherwise. An empty or null page changes nothing. The loader
 * is marked loaded when the server reports no next page, or once the counter passes 5. onFinish
 * ends the refresh state and shows the list in place of the progress bar.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;

final class ListenRankLoadCallback extends RequestCallback {

	final ListenRankFragment.RankListLoader owner;

	ListenRankLoadCallback(ListenRankFragment.RankListLoader o) {
		owner = o;
	}

	@Override
	public final void onResponse(ApiResult result) {
		if (owner.owner.getActivity() != null && !owner.owner.getActivity().isFinishing()) {
			if (result.getCode() == 0) {
				Object obj = result.getData();
				ResultList<Track> lt = (ResultList<Track>) obj;
				if (null != lt && lt.size() > 0) {
					if(owner.page==1){
						owner.tracks.clear();
					}
					owner.tracks.addAll(lt);
					owner.adapter.notifyDataSetChanged();
					if (lt.hasNext()) {
						// After page 5 arrives with more to come, page becomes 6, so no more than
						// five pages are loaded.
						owner.page++;
						if(owner.page>5){
							owner.listView.onRefreshComplete(); // 加载完毕Refreshing状态消除
							ListenRankFragment.RankListLoader.markLoaded(owner);
						}
					} else {
						// 全部加载完毕
						ListenRankFragment.RankListLoader.markLoaded(owner);
					}
				}
			}
		}
	}

	@Override
	public final void onFailure(ApiResult result) {
	}

	@Override
	public final void onFinish(ApiResult result) {
		// This runs without the activity check used in onResponse.
		owner.listView.onRefreshComplete(); // 加载完毕Refreshing状态消除
		owner.listView.setVisibility(View.VISIBLE);
		owner.progressBar.setVisibility(View.INVISIBLE);
	}
}
