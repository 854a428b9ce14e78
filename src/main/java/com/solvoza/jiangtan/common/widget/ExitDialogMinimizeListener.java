/*
 * Dismisses its exit dialog; installed on the minimize button until setMinimizeListener replaces
 * it.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class ExitDialogMinimizeListener implements View.OnClickListener {

	ExitDialogMinimizeListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	final ExitDialog dialog;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
