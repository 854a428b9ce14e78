package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

/**
 * Closes the dialog and nothing else. The activity reference is not used here.
 */
final class DismissClickListener implements View.OnClickListener {
	final DownloadAlbumDetailActivity activity;
	final DeleteAlbumDialog dialog;

	DismissClickListener(DownloadAlbumDetailActivity activity,
			DeleteAlbumDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
