/*
 * Runnable holding a task list taken when it was built; running it replaces the download-manager
 * track adapter's tasks with that list.
 */
package com.solvoza.jiangtan.activity;

import java.util.List;

final class DownloadManagerPendingListUpdate implements Runnable {
	final DownloadManagerDownloadListener owner;
	final List list;

	DownloadManagerPendingListUpdate(DownloadManagerDownloadListener owner,
			List list) {
		this.owner = owner;
		this.list=list;
	}

	@Override
	public final void run() {
		owner.activity.trackAdapter.setTasks(list);
	}
}
