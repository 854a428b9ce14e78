/*
 * Dismisses the message dialog and then passes the click on to the caller's listener, or only
 * dismisses if that listener is null.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class MessageDialogClickWrapper implements View.OnClickListener {
	MessageDialogClickWrapper(MessageDialog dialog, View.OnClickListener l) {
		this.dialog = dialog;
		this.l = l;
   	}

	final MessageDialog dialog;
	final View.OnClickListener l;

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		if (l != null) {
			l.onClick(v);
		}
	}
}
