/*
 * Click listener for the option dialog's close button: every click dismisses the dialog it was
 * built with.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final OptionListDialog dialog;

	DismissClickListener(OptionListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
