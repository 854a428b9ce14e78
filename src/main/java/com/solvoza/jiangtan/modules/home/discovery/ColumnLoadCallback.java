/*
 * Turns the home column request's events into fragment state. On a success or response event it
 * empties the fragment's column lists, keeps every column of the result that has a non-empty type,
 * and records whether one of them is a guess-like column. The response path also starts the
 * guess-like request or calls showColumns itself, while onLoadFinish toggles the empty view and
 * calls showColumns only when the success path set hasLoaded. Every event first returns when the
 * fragment has no activity, its activity is finishing or it is not added, so no view is touched
 * after detach.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.model.Column;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.lib.ApiConfigImpl;

import java.util.List;

/**
 * 首页栏目列表加载回调
 *
 */
final class ColumnLoadCallback implements HomeFragment.ColumnLoader.LoadCallback {
	
	final HomeFragment fragment;
	
	ColumnLoadCallback(HomeFragment homeFragment) {
		fragment = homeFragment;
	}
	
	@Override
	public void onLoadSuccess(String channelId, String region,
			ApiResult apiResult) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded())
			return;
		fragment.listView.onRefreshComplete();
		// Both lists are emptied before the code check, so a result with a non-zero code or no
		// data leaves no columns, and onLoadFinish then shows the empty state.
		fragment.secondaryColumns.clear();
		fragment.columns.clear();
		if (apiResult != null && apiResult.getCode() == 0) {
			List<Column> data = (List<Column>) apiResult.getData();
			if (data != null)
				fragment.secondaryColumns = data;
			if (fragment.secondaryColumns != null && fragment.secondaryColumns.size() > 0) {
				for (int j=0;j< fragment.secondaryColumns.size();j++){
					Column column = fragment.secondaryColumns.get(j);
					// Columns with a null or empty type are dropped; for types banner, empty and
					// null, only the banner column reaches fragment.columns.
					if(column.getType() == null || column.getType().equals("")){
					}else {
						fragment.columns.add(column);
					}
				}
			}
			// hasLoaded = true makes onLoadFinish call showColumns; loadingGuessLike only
			// records whether a guess-like column exists.
			fragment.loadingGuessLike = false;
			fragment.hasLoaded = true;
			if (fragment.columns != null && fragment.columns.size() != 0) {
				for (int i = 0; i < fragment.columns.size(); i++) {
					Column column = fragment.columns.get(i);
					// getType is non-null here because only typed columns were added above; the
					// loop stops at the first guess-like column.
					if (column.getType().equals("column_style_guess_like")) {
						column.getHref().split("/");
						fragment.loadingGuessLike = true;
						break;
					}
				}
			}
		}
		// The region saved here is the fragment's value from before this load, because region is
		// only assigned two lines later.
		AppSettings.getInstance().saveLastSelectedRegion(fragment.region);
		fragment.channelKey = channelId;
		fragment.region = region;
	}

	@Override
	public void onLoadResponse(String channelId, String region,
			ApiResult apiResult) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded())
			return;
		fragment.listView.onRefreshComplete();
		fragment.secondaryColumns.clear();
		fragment.columns.clear();
		if (apiResult != null && apiResult.getCode() == 0) {
			List<Column> data = (List<Column>) apiResult.getData();
			if (data != null)
				fragment.secondaryColumns = data;
			if (fragment.secondaryColumns != null && fragment.secondaryColumns.size() > 0) {
				for (int j=0;j < fragment.secondaryColumns.size();j++){
					Column column = fragment.secondaryColumns.get(j);
					if(column.getType() == null || column.getType().equals("")){

					}else {
						fragment.columns.add(column);
					}
				}
			}
			// Unlike the success path, hasLoaded stays false, so onLoadFinish won't call
			// showColumns again; the guess-like request is made here instead.
			fragment.hasLoaded = false;
			fragment.loadingGuessLike = false;
			if (fragment.columns != null && fragment.columns.size() != 0) {
				// 推荐节目的请求
				for (int i = 0; i < fragment.columns.size(); i++) {
					Column column = fragment.columns.get(i);
					if (column.getType().equals("column_style_guess_like")) {
						// The guess-like id is the last path segment of href: a/b/123 gives 123,
						// and since split drops trailing empty strings, a/b/123/ also gives 123.
						String[] urls = column.getHref().split("/");
						String guessLikeId = urls[urls.length - 1];
						fragment.loadingGuessLike = true;
						// The result goes to the fragment's guessLikeCallback; loadingGuessLike,
						// set just before, keeps showColumns below from running.
						ApiConfigImpl.getClient().fetchIndexForLike(fragment.getActivity(),
								guessLikeId, fragment.guessLikeCallback);
						break;
					}
				}
			}
			// Without a guess-like column, showColumns runs instead.
			if (!fragment.loadingGuessLike){
				fragment.showColumns();
			}
		}
		AppSettings.getInstance().saveLastSelectedRegion(fragment.region);
		fragment.channelKey = channelId;
		fragment.region = region;
	}

	@Override
	public void onLoadFailed() {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded())
			return;
		// Ends the refresh spinner and shows the no-network toast.
		fragment.listView.onRefreshComplete();
		if (LannoRixApplication.getInstance().isNetworkAvailable()) {
			Toast.makeText(fragment.getActivity(),
					fragment.getActivity().getString(R.string.no_net_toast),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), R.string.no_net_toast,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadFinish() {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || !fragment.isAdded())
			return;
		// onLoadFailed leaves the lists untouched, so after a failure the empty view reflects the
		// columns of the previous load.
		if (fragment.columns.size() == 0)
			fragment.emptyView.showEmptyState();
		else
			fragment.emptyView.hideAll();
		if (fragment.hasLoaded)
			fragment.showColumns();
	}
}
