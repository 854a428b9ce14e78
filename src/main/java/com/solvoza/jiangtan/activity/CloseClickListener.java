/*
 * Finishes the downloaded-album activity when the attached view is clicked, closing that screen.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final DownloadedAblumActivity activity;

	CloseClickListener(DownloadedAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
