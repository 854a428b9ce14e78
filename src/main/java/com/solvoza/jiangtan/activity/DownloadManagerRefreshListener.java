/*
 * Once the download manager finishes loading, posts the activity's shared refresh runnable to its
 * handler, so the redraw runs on the handler's thread.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;

final class DownloadManagerRefreshListener implements DownloadManager.LoadListener {
	final DownloadManagerActivity activity;

	DownloadManagerRefreshListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoaded() {
		activity.handler.post(activity.refreshRunnable);
	}
}
