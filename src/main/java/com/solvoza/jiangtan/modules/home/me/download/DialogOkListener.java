/*
 * Passes an ok-button click in DeleteAlbumDialog on to the dialog's okListener; a null listener
 * makes the click a no-op.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

final class DialogOkListener implements View.OnClickListener {
	final DeleteAlbumDialog dialog;

	DialogOkListener(DeleteAlbumDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (this.dialog.okListener != null)
			this.dialog.okListener.onClick(v);
	}
}
