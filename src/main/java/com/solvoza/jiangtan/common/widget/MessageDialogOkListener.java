/*
 * Dismisses its message dialog; installed on the ok button until setOkListener replaces it.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class MessageDialogOkListener implements View.OnClickListener {

	MessageDialogOkListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	final MessageDialog dialog;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
