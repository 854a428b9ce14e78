/*
 * Redraws the download-manager screen. In album mode it reloads albums; otherwise it redraws the
 * track list and the pause-all button.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.solvoza.jiangtan.business.storage.AppSettings;

final class DownloadManagerRefreshRunnable implements Runnable {
	final DownloadManagerActivity activity;

	DownloadManagerRefreshRunnable(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.isAlbumMode())
			activity.loadAlbums();
		else {
			activity.trackAdapter.notifyDataSetChanged();
			activity.updatePauseAllButton();
		}
		// The progress view is hidden when the skip-storage-prompt setting is on and shown
		// otherwise.
		if (AppSettings.skipStoragePrompt)
			activity.unloadedProgress.setVisibility(View.GONE);
		else
			activity.unloadedProgress.setVisibility(View.VISIBLE);
	}
}
