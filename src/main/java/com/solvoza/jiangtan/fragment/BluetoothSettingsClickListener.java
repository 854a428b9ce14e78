/*
 * Dialog button handler that dismisses the fragment's dialog and then opens the system Bluetooth
 * settings screen with an ACTION_BLUETOOTH_SETTINGS intent started from the fragment.
 */
package com.solvoza.jiangtan.fragment;

import android.content.DialogInterface;
import android.content.Intent;

final class BluetoothSettingsClickListener implements DialogInterface.OnClickListener {
	private final ConnectionFragment fragment;
	BluetoothSettingsClickListener(ConnectionFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.dismissDialog();
		Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
		fragment.startActivity(intent);
	}
}
