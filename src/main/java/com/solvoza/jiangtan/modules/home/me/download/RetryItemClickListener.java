/*
 * Retries a row's task in two steps: it first deletes the task's track for its album from the
 * download manager, then resumes the same task.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

final class RetryItemClickListener implements View.OnClickListener {
	final MyDownloadingFragment.DownloadAdapter.ViewHolder holder;
	final DownloadTask task;

	RetryItemClickListener(MyDownloadingFragment.DownloadAdapter.ViewHolder holder, DownloadTask task) {
		this.holder = holder;
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		// The delete runs before the resume, so resumeTask starts from whatever state deleteTrack
		// leaves.
		holder.adapter.fragment.downloadManager.deleteTrack(this.task
				.getTrack(), this.task.getAlbum());
		holder.adapter.fragment.downloadManager.resumeTask(this.task);
	}
}
