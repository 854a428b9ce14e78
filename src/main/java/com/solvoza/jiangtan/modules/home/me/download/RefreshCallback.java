package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;

import java.util.ArrayList;

/**
 * Switches the page to its empty layout when the refresh returns or fails.
 */
final class RefreshCallback extends RequestCallback {
	final MyDownloadedEmptyFragment fragment;

	RefreshCallback(MyDownloadedEmptyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onResponse(ApiResult result) {
		this.fragment.emptyDownloadLayout.setVisibility(View.VISIBLE);
		this.fragment.recommendLayout.setVisibility(View.GONE);
		this.fragment.listView.setVisibility(View.GONE);
		// A code-0 result also fills the adapter with recommendations.
		if ((result != null) && (result.getCode() == 0)) {
			// If the data is not an ArrayList or setRecommends throws, the exception is swallowed and
			// the adapter keeps its old items.
			try {
				ArrayList<AlbumContentRankEntityList> finishedAlbums = (ArrayList) result
						.getData();
				this.fragment.adapter.setRecommends(finishedAlbums);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public final void onFailure(ApiResult result) {
		this.fragment.recommendLayout.setVisibility(View.GONE);
		this.fragment.listView.setVisibility(View.GONE);
		this.fragment.emptyDownloadLayout.setVisibility(View.VISIBLE);
	}
}
