/*
 * Click handler that closes the dialog given at construction; UpdateChecker attaches it to the
 * confirm button of its result dialog.
 */
package com.solvoza.lib.util;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	
	final Dialog dialog;
	final UpdateChecker owner;

	DialogDismissListener(UpdateChecker updateChecker, Dialog dialogParam) {
		owner = updateChecker;
		dialog = dialogParam;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
