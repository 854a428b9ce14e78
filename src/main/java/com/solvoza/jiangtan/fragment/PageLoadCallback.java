/*
 * Applies one loaded page of tracks to the play list. Success replaces the list's tracks with the
 * returned page, refreshes both adapters, records the page given at construction as current and
 * recolours the page buttons. Failure shows a bottom toast. Both paths do nothing once the
 * activity is null or finishing, or the fragment is detached.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class PageLoadCallback extends RequestCallback
{
	final PlayListFragment playListFragment;
	final int page;

	PageLoadCallback(PlayListFragment fragment, int i)
	{
		playListFragment = fragment;
		page = i;
	}

	@Override
	public final void onFailure(ApiResult result)
	{
		if(playListFragment.playerActivity != null && !playListFragment.playerActivity.isFinishing() && !playListFragment.isDetached())
			ToastUtil.showBottomToast(playListFragment.playerActivity, playListFragment.getString(R.string.album_toast_load_page_failed));
	}

	@Override
	public final void onResponse(ApiResult result)
	{
		if(playListFragment.playerActivity != null && !playListFragment.playerActivity.isFinishing() && !playListFragment.isDetached())
		{
			ResultList list = (ResultList)result.getData();
			// A null data list leaves the tracks, selected page and current page untouched.
			if(list != null)
			{
				playListFragment.tracks.clear();
				playListFragment.tracks.addAll(list);
				playListFragment.trackAdapter.notifyDataSetChanged();
				playListFragment.pageAdapter.setSelectedPage(page);
				playListFragment.pageAdapter.notifyDataSetChanged();
				playListFragment.currentPage = page;
				playListFragment.updatePageButtonColors(playListFragment.currentAlbum);
			}
		}
	}
}
