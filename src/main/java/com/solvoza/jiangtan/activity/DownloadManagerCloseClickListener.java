/*
 * Finishes the download-manager activity when the attached view is clicked, closing the screen.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class DownloadManagerCloseClickListener implements View.OnClickListener {
	final DownloadManagerActivity activity;

	DownloadManagerCloseClickListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
