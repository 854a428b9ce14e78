/*
 * Hides the share dialog when its cancel button is tapped, running the dialog's slide-out
 * animation.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class ShareDialogCancelClickListener implements View.OnClickListener {
	final ShareSelectDialog dialog;

	ShareDialogCancelClickListener(ShareSelectDialog shareselectdialog) {
        dialog = shareselectdialog;
    }

	@Override
	public final void onClick(View view) {
        dialog.hide();
    }
}
