/*
 * Refreshable hook whose refresh rebuilds the download-manager activity's selection bar each time
 * it is called.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.adapters.Refreshable;

final class DownloadManagerEditListener implements Refreshable {
	final DownloadManagerActivity activity;

	DownloadManagerEditListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void refresh() {
		activity.updateSelectionBar();
	}
}
