package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

/**
 * Confirm button of the clear-all dialog: closes it first, then deletes every download task.
 */
final class ConfirmDeleteAllListener implements View.OnClickListener {
	final MyDownloadingFragment fragment;
	final DeleteAlbumDialog dialog;

	ConfirmDeleteAllListener(MyDownloadingFragment fragment,
			DeleteAlbumDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		MyDownloadingFragment.deleteAll(this.fragment);
	}
}
