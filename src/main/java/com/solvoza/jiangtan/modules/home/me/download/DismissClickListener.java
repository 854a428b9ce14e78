package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

/**
 * Closes the dialog and nothing else. The activity or fragment reference is not used here.
 */
final class DismissClickListener implements View.OnClickListener {
	final DownloadAlbumDetailActivity activity;
	final DeleteAlbumDialog dialog;
    final DownloadedFragment fragment;

	DismissClickListener(DownloadAlbumDetailActivity activity,
			DeleteAlbumDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		this.fragment = null;
	}

    DismissClickListener(DownloadedFragment f,
                         DeleteAlbumDialog dialog2) {
        fragment = f;
        dialog = dialog2;
        this.activity = null;
    }

	@Override
	public final void onClick(View v) {
        // Cancel button of the delete dialog: it closes the dialog without deleting anything.
		this.dialog.dismiss();
	}
}
