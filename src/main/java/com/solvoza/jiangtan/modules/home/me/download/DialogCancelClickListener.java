package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

/**
 * Closes the dialog first, then lets the fragment update.
 */
final class DialogCancelClickListener implements View.OnClickListener {
	final MyDownloadingFragment fragment;
	final DeleteAlbumDialog dialog;

	DialogCancelClickListener(MyDownloadingFragment fragment,
			DeleteAlbumDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		MyDownloadingFragment.updateAfterDialog(this.fragment);
	}
}
