/*
 * Download-manager listener for MyDownloadingFragment. On change, pause and completion it fetches
 * the current task list from the manager and posts a runnable to the fragment's handler. That
 * runnable pushes the list into the adapter, so the adapter is updated on the handler's thread.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import com.solvoza.jiangtan.common.downloadmgr.DownloadManager;
import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

import java.util.List;

final class StatusCallback implements DownloadManager.TaskListener {
	final MyDownloadingFragment fragment;

	StatusCallback(MyDownloadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onChanged() {
		// onChanged stores the list in the fragment's downloadTasks field for ResetTasksRunnable
		// to read back later, while onPaused and onCompleted pass their list to the runnable
		// directly.
		this.fragment.downloadTasks = this.fragment.downloadManager
				.getDownloadTaskList();
		this.fragment.handler.post(new ResetTasksRunnable(this));
	}

	@Override
	public final void onPaused() {
		List<DownloadTask> downloadingTask = this.fragment.downloadManager
				.getDownloadTaskList();
		this.fragment.handler
				.post(new PausedTasksRunnable(this, downloadingTask));
	}

	@Override
	public final void onCompleted() {
		List<DownloadTask> downloadingTask = this.fragment.downloadManager
				.getDownloadTaskList();
		this.fragment.handler.post(new CompletedTasksRunnable(this,
				downloadingTask));
	}

	/**
	 * Progress ticks cause no list refresh.
	 */
	@Override
	public final void onProgress() {
	}
}
