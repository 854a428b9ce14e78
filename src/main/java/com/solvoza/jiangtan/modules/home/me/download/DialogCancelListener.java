/*
 * Forwards a cancel-button click in DeleteAlbumDialog to the dialog's cancelListener, if one is
 * set; this class never dismisses the dialog.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	final DeleteAlbumDialog dialog;

	DialogCancelListener(DeleteAlbumDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (this.dialog.cancelListener != null)
			this.dialog.cancelListener.onClick(v);
	}
}
