/*
 * Holds a downloaded-album activity reference but performs no action on click, since onClick is
 * empty.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class PlaceholderClickListenerTwo implements View.OnClickListener {
	final DownloadedAblumActivity activity;

	PlaceholderClickListenerTwo(DownloadedAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
