/*
 * Handles one page of the comment rank request for a RankListSection, which owns the page counter,
 * the track list, the adapter and the views. Page 1 replaces the list and later pages are
 * appended. The section is marked loaded when the server reports no more pages or the page limit
 * is passed.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Track;

final class CommentRankDataCallback extends RequestCallback{
	private final CommentRankFragment.RankListSection owner;
	CommentRankDataCallback(CommentRankFragment.RankListSection owner){
		this.owner = owner;
	}
	@Override
	public final void onResponse(ApiResult result) {
		// Error codes, empty pages and a gone activity leave both page and loaded unchanged, so
		// the next pull-up asks for the same page again.
		if (owner.fragment.getActivity() == null || owner.fragment.getActivity().isFinishing() || result.getCode() != 0) {
			return;
		}
		ResultList<Track> newTracks = (ResultList<Track>) result.getData();
		if (newTracks == null || newTracks.size() <= 0) {
			return;
		}
		if (owner.page == 1) {
			owner.tracks.clear();
		}
		owner.tracks.addAll(newTracks);
		owner.adapter.notifyDataSetChanged();
		if (newTracks.hasNext()) {
			// For example, when page 5 comes back with more data, page becomes 6 and the section
			// is marked loaded.
			owner.page++;
			// stop paging after five pages
			if (owner.page > 5) {
				owner.listView.onRefreshComplete();
				CommentRankFragment.RankListSection.markLoaded(owner);
			}
		} else {
			CommentRankFragment.RankListSection.markLoaded(owner);
		}
	}

	@Override
	public final void onFailure(ApiResult result) {
	}

	@Override
	public final void onFinish(ApiResult result) {
		owner.listView.onRefreshComplete();
		owner.listView.setVisibility(View.VISIBLE);
		owner.progressBar.setVisibility(View.INVISIBLE);
	}
}
