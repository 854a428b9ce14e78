/*
 * Dismisses its exit dialog; installed on the ok button until setOkListener replaces it.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class ExitDialogOkListener implements View.OnClickListener {

	ExitDialogOkListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	final ExitDialog dialog;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
