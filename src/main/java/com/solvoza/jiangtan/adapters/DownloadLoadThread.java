/*
 * Started by DownloadingAdapter's constructor, it reads the download manager's task list off the
 * main thread. It then posts a DownloadListUpdater to the adapter's main-looper handler to apply
 * the list.
 */
package com.solvoza.jiangtan.adapters;

import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

import java.util.List;

final class DownloadLoadThread extends Thread {
	final DownloadingAdapter adapter;

	DownloadLoadThread(DownloadingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		List<DownloadTask> tasks = this.adapter.downloadManager
				.getDownloadTaskList();
		this.adapter.handler.post(new DownloadListUpdater(this, tasks));
		super.run();
	}
}
