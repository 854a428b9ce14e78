package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

/**
 * The OK button only closes the dialog.
 */
final class DialogOkClickListener implements View.OnClickListener {
	final MyDownloadingFragment fragment;
	final DeleteAlbumDialog dialog;

	DialogOkClickListener(MyDownloadingFragment fragment,
			DeleteAlbumDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
