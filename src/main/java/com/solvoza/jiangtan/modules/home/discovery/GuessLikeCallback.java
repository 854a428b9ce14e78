/*
 * Receives the guess-like recommendations requested by ColumnLoadCallback and attaches them to the
 * fragment's guess-like column, then pushes the full column list into both adapters and makes the
 * list visible. If the fragment has no columns by then, it reloads the columns instead of
 * rendering.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.util.Log;
import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.lannorix.lib.api2.model.Column;

import java.util.List;

/**
 * 猜你喜欢回调
 *
 */
final class GuessLikeCallback extends RequestCallback {
	final HomeFragment fragment;

	GuessLikeCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ApiResult apiResult) {
		super.onSuccess(apiResult);
	}

	@Override
	public void onResponse(ApiResult apiResult) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded())
			return;
		Log.i("TAG", apiResult.toString());
		// The recommendations are kept on the fragment even when no column will receive them.
		fragment.recommends = (List<HomeRecommend>) apiResult.getData();
		if (fragment.columns == null || fragment.columns.isEmpty()) {
			fragment.loadColumns();
			return;
		}
		for (int i = 0; i < fragment.columns.size(); i++) {
			Column column = fragment.columns.get(i);
			// Only the first guess-like column gets the data; columns built by ColumnLoadCallback
			// all have a type, so getType is non-null for them.
			if (column.getType().equals("column_style_guess_like")) {
				column.setDataList(fragment.recommends);
				break;
			}
		}
		fragment.columnAdapter.setColumns(fragment.columns);
		// The banner position is restored from the fragment's selectedPosition before the redraw.
		fragment.columnAdapter.setBannerPosition(fragment.selectedPosition);
		fragment.columnAdapter.notifyDataSetChanged();
		fragment.selectorAdapter.setColumns(fragment.columns);
		fragment.selectorAdapter.notifyDataSetChanged();
		fragment.emptyView.hideAll();
		fragment.listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(ApiResult result) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded())
			return;
	}

	@Override
	public void onFinish(ApiResult apiResult) {
		super.onFinish(apiResult);
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded())
			return;
	}
}
