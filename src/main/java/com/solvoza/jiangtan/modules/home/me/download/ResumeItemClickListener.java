/*
 * Row button handler that resumes its captured download task through the download manager of the
 * fragment that owns the holder's adapter.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

final class ResumeItemClickListener implements View.OnClickListener {
	final MyDownloadingFragment.DownloadAdapter.ViewHolder holder;
	final DownloadTask task;

	ResumeItemClickListener(MyDownloadingFragment.DownloadAdapter.ViewHolder holder, DownloadTask task) {
		this.holder = holder;
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		holder.adapter.fragment.downloadManager.resumeTask(this.task);
	}
}
