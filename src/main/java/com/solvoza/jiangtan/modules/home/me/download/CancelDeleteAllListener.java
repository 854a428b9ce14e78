package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

/**
 * The cancel button of the clear-all dialog only closes the dialog.
 */
final class CancelDeleteAllListener implements View.OnClickListener {
	final MyDownloadingFragment fragment;
	final DeleteAlbumDialog dialog;

	CancelDeleteAllListener(MyDownloadingFragment fragment,
			DeleteAlbumDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
