/*
 * Handles taps on the Bluetooth device list. Tapping the device that is already connected opens
 * SendFmFragment in the activity, and tapping any other device asks the device manager to connect
 * to it.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solvoza.jiangtan.adapters.DeviceListAdapter;

final class ConnectionDeviceClickListener implements AdapterView.OnItemClickListener{
	private final ConnectionFragment fragment;
	ConnectionDeviceClickListener(ConnectionFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		DeviceListAdapter.DeviceItem deviceItem = (DeviceListAdapter.DeviceItem) adapterview.getItemAtPosition(position);
		// Devices are matched by address, so a different BluetoothDevice object for the same
		// hardware still counts as the connected one.
		if (fragment.deviceManager.getBluetoothDeviceConnected() != null && fragment.deviceManager.getBluetoothDeviceConnected().getAddress().equals(deviceItem.device.getAddress())) {
			fragment.activity.showFragment(new SendFmFragment());
		} else {
			fragment.deviceManager.connect(deviceItem.device);
		}
	}
}
