/*
 * Clicking the attached view asks the download-manager activity to toggle all downloads at once.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class DownloadManagerEditClickListener implements View.OnClickListener {
	final DownloadManagerActivity activity;

	DownloadManagerEditClickListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.toggleAllDownloads();
	}
}
