/*
 * Click listener holding the downloaded-album activity; its onClick is empty and does nothing when
 * the view is tapped.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class PlaceholderClickListenerThree implements View.OnClickListener {
	final DownloadedAblumActivity activity;

	PlaceholderClickListenerThree(DownloadedAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
