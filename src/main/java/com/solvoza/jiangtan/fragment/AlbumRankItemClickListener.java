/*
 * Handles a tap on a row of the album rank list. It opens that album's track list, then logs a
 * "rank page" click event that carries the row index and the album id.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import java.util.ArrayList;

/**
 * 专辑列表item点击事件
 *
 */
final class AlbumRankItemClickListener implements AdapterView.OnItemClickListener {
	final CateAlbumRankFragment fragment; // 专辑排行列表页面

	AlbumRankItemClickListener(CateAlbumRankFragment f) {
		fragment = f;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views take adapter positions too, so they are subtracted to index into albums.
		// With one header, a tap at position 3 reads albums.get(2).
		position = position - fragment.listView.getRefreshableView().getHeaderViewsCount();

		// 跳转到专辑详情页面
		Album album = fragment.albums.get(position);
		AlbumTrackListActivity.launch(fragment.getActivity(), album);

		// A null album is logged with id 0.
		int albumId = album == null ? 0 : album.getId();
		ArrayList<String> paramList = new ArrayList<String>();
		paramList.add("subsctibe");
		paramList.add(String.valueOf(position));
		paramList.add("album");
		paramList.add(String.valueOf(albumId));

		// 统计专辑列表点击的事件
		EventTracker.logEvent(fragment.getActivity(), "rank page", "list_clik",
				paramList);
	}
}
