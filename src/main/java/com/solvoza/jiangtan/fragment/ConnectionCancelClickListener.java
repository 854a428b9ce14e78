/*
 * Dialog button handler whose only action is to dismiss the connection fragment's dialog.
 */
package com.solvoza.jiangtan.fragment;

import android.content.DialogInterface;

final class ConnectionCancelClickListener implements DialogInterface.OnClickListener{
	private final ConnectionFragment fragment;
	ConnectionCancelClickListener(ConnectionFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.dismissDialog();
	}
}
