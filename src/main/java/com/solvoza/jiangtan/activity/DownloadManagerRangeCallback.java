/*
 * When a download manager task completes, reports the two integers captured at construction as one
 * progress update to the owning DeleteTask through publishProgress.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;

final class DownloadManagerRangeCallback implements DownloadManager.TaskCallback {
	final DownloadManagerActivity.DeleteTask adapter;
	final int first;
	final int second;

	DownloadManagerRangeCallback(DownloadManagerActivity.DeleteTask adapter, int first, int second) {
		this.adapter = adapter;
		this.first=first;
		this.second=second;
	}

	@Override
	public final void onComplete() {
		this.adapter.publishProgress(new Integer[]{first,second});
	}
}
