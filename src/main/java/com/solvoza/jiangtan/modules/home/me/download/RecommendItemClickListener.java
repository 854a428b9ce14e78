/*
 * Opens the track list for the recommended album at the clicked position. The adapter's entry
 * supplies only the album id, which is copied into a new Album passed to
 * AlbumTrackListActivity.launch.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model2.AlbumContentRankEntityList;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

final class RecommendItemClickListener implements
		AdapterView.OnItemClickListener {
	final MyDownloadedEmptyFragment fragment;

	RecommendItemClickListener(MyDownloadedEmptyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AlbumContentRankEntityList info = fragment.adapter.getRecommend(position);
		Album album = new Album();
		album.setId(info.getAlbum().getId());
		AlbumTrackListActivity.launch(fragment.getActivity(), album);
		// The unread count is set to 0 only after launch has already received this Album object.
		album.setUnreadTrackCount(0);
	}
}
