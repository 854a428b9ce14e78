/*
 * Download-manager listener for MyNewDownloadActivity that reacts only to completion. On
 * completion it rereads the album list from the activity's downloadManager and gives it to the
 * pager adapter. Change, pause and progress events are ignored.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;

import java.util.ArrayList;

final class DownloadStatusListener implements DownloadManager.TaskListener {
	final MyNewDownloadActivity activity;

	DownloadStatusListener(MyNewDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChanged() {
	}

	@Override
	public final void onPaused() {
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onCompleted() {
		ArrayList<Album> albums = (ArrayList) this.activity.downloadManager.getAlbums();
		this.activity.pagerAdapter.setAlbums(albums);
	}

	@Override
	public final void onProgress() {
	}
}
