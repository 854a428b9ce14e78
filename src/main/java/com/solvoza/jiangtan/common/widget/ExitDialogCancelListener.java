/*
 * Dismisses its exit dialog; the dialog installs it on the cancel button in its constructor.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class ExitDialogCancelListener implements View.OnClickListener {
	ExitDialogCancelListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	final ExitDialog dialog;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
