/*
 * Runnable posted to the main thread by DownloadLoadThread. It hands the fetched task list to the
 * adapter's setTasks, which copies it and redraws.
 */
package com.solvoza.jiangtan.adapters;

import java.util.List;

final class DownloadListUpdater implements Runnable {
	final List tasks;
	final DownloadLoadThread thread;

	DownloadListUpdater(DownloadLoadThread thread, List tasks) {
		this.thread = thread;
		this.tasks = tasks;
	}

	@Override
	public final void run() {
		this.thread.adapter.setTasks(this.tasks);
	}
}
