/*
 * Dismisses its message dialog; installed on the cancel button until setCancelListener replaces
 * it.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class MessageDialogCancelListener implements View.OnClickListener {
	MessageDialogCancelListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	final MessageDialog dialog;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
