/*
 * Forwards a cancel-button click in ClearHistoryDialog to the dialog's cancelListener, if one is
 * set; this class never dismisses the dialog itself.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.view.View;

final class ClearCancelDelegate implements View.OnClickListener{
	final ClearHistoryDialog dialog;

	ClearCancelDelegate(ClearHistoryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (this.dialog.cancelListener != null)
			this.dialog.cancelListener.onClick(v);
	}
}
