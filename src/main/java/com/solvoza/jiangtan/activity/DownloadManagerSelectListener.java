/*
 * Refreshable hook whose refresh rebuilds the download-manager activity's selection bar, the same
 * action as the edit listener.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.adapters.Refreshable;

final class DownloadManagerSelectListener implements Refreshable {
	final DownloadManagerActivity activity;

	DownloadManagerSelectListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void refresh() {
		activity.updateSelectionBar();
	}
}
