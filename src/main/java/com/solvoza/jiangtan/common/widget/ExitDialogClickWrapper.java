/*
 * Dismisses the exit dialog first and then forwards the click to the caller's listener, skipping
 * that call when the listener is null.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class ExitDialogClickWrapper implements View.OnClickListener {
	ExitDialogClickWrapper(ExitDialog dialog, View.OnClickListener l) {
		this.dialog = dialog;
		this.l = l;
   	}

	final ExitDialog dialog;
	final View.OnClickListener l;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (l != null) {
			l.onClick(v);
		}
	}
}
