/*
 * When the downloaded list reports that it has become empty, resets the download pager adapter by
 * passing null albums to setAlbums.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import com.lannorix.lib.api2.model.Album;

import java.util.ArrayList;

final class AlbumDeleteCallback implements DownloadedFragment.OnEmptyListener {
	final MyNewDownloadActivity.DownloadPagerAdapter adapter;

	@Override
	public final void onEmpty() {
		this.adapter.setAlbums((ArrayList<Album>) null);
	}

	AlbumDeleteCallback(
			MyNewDownloadActivity.DownloadPagerAdapter adapter) {
		this.adapter = adapter;
	}
}
