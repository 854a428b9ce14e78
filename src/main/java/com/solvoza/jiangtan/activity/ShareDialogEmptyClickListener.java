/*
 * Hides the share dialog when the empty area around its content is tapped, using the same
 * slide-out path as cancel.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class ShareDialogEmptyClickListener implements View.OnClickListener {
	final ShareSelectDialog dialog;

	ShareDialogEmptyClickListener(ShareSelectDialog shareselectdialog) {
        dialog = shareselectdialog;
    }

	@Override
	public final void onClick(View view) {
        dialog.hide();
    }
}
