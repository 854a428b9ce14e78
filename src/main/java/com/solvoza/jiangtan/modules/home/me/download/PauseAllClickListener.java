package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

/**
 * Forwards the pause-all button to MyDownloadingFragment.toggleAll with the owning fragment.
 */
final class PauseAllClickListener implements View.OnClickListener {
	final MyDownloadingFragment fragment;

	PauseAllClickListener(MyDownloadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		MyDownloadingFragment.toggleAll(this.fragment);
	}
}
