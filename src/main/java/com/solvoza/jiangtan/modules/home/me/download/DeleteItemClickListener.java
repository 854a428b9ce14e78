/*
 * Per-row delete handler that wraps the task at its captured adapter position in a one-element
 * list and hands it to MyDownloadingFragment.deleteTasks for the adapter's fragment.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

import com.solvoza.jiangtan.common.downloadmgr.DownloadTask;

import java.util.ArrayList;

final class DeleteItemClickListener implements View.OnClickListener {
	final MyDownloadingFragment.DownloadAdapter adapter;
	final int position;

	DeleteItemClickListener(MyDownloadingFragment.DownloadAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		ArrayList<DownloadTask> deleteTasks = new ArrayList<DownloadTask>();
		// The position is looked up in adapter.tasks at click time, so it must still be within the
		// list's bounds when the button is pressed.
		deleteTasks.add(this.adapter.tasks.get(this.position));
		MyDownloadingFragment.deleteTasks(this.adapter.fragment, deleteTasks);
	}
}
