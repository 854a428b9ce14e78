/*
 * Back-button handler that closes MyNewDownloadActivity by calling finish on it and holds no other
 * state.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final MyNewDownloadActivity activity;

	BackClickListener(MyNewDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
