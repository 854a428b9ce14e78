/*
 * Item click listener for the dialog's share list. Its onItemClick does nothing, so item taps
 * routed to it have no effect.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.AdapterView;

final class ShareDialogItemClickListener implements AdapterView.OnItemClickListener {
	final ShareSelectDialog dialog;

	ShareDialogItemClickListener(ShareSelectDialog shareselectdialog) {
        dialog = shareselectdialog;
    }

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
    }
}
