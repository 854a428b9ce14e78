/*
 * Runnable posted through the handler that passes a task list, captured at construction, to the
 * download-manager track adapter via setTasks.
 */
package com.solvoza.jiangtan.activity;

import java.util.List;

final class DownloadManagerFailedListUpdate implements Runnable {
	final DownloadManagerDownloadListener owner;
	final List list;

	DownloadManagerFailedListUpdate(DownloadManagerDownloadListener owner,
			List list) {
		this.owner = owner;
		this.list=list;
	}

	@Override
	public final void run() {
		owner.activity.trackAdapter.setTasks(list);
	}
}
