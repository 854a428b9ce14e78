package com.solvoza.jiangtan.modules.home.me.download;

import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;

/**
 * When the manager has stopped a task, reports the progress (index, total) to DeleteDownloading.
 */
final class DownloadProgressListener implements DownloadManager.TaskCallback {

	DownloadProgressListener(DeleteDownloading downloading, int date,
							 int priority) {
		this.downloading = downloading;
		this.date = date;
		this.priority = priority;
	}

	@Override
	public final void onComplete() {
		// The order of the two arguments, date first and then priority, must match what
		// DeleteDownloading reads.
		this.downloading.publishProgress(new Integer[]{Integer.valueOf(this.date),
				Integer.valueOf(this.priority)});
	}

	final DeleteDownloading downloading;
	final int date;
	final int priority;
}
