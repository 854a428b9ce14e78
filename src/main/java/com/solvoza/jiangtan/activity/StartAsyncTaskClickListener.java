/*
 * Sets result code 200 on the downloaded-album activity, then runs a BatchDeleteTask on a cached
 * thread pool.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import java.util.concurrent.Executors;

final class StartAsyncTaskClickListener implements View.OnClickListener {
	final DownloadedAblumActivity activity;

	StartAsyncTaskClickListener(DownloadedAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.setResult(200);
		// A new pool is created on each click.
		this.activity.new BatchDeleteTask().executeOnExecutor(
				Executors.newCachedThreadPool(),
				new Void[0]);
	}
}
