/*
 * Delete-all button handler that calls the static MyDownloadingFragment.deleteAll for its fragment
 * directly, with no confirmation dialog.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

final class DeleteAllClickListener implements View.OnClickListener {
	final MyDownloadingFragment fragment;

	DeleteAllClickListener(MyDownloadingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		MyDownloadingFragment.deleteAll(this.fragment);
	}
}
