/*
 * Click listener tied to the downloaded-album activity whose onClick body is empty, so a click has
 * no effect.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener {
	final DownloadedAblumActivity activity;

	PlaceholderClickListener(DownloadedAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
