/*
 * Receives the A2DP profile proxy from the Bluetooth adapter, stores it on the A2dpDevice before
 * notifying and refreshing that device; disconnection only logs and leaves the stored proxy in
 * place.
 */
package com.actions.ibluz.device;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

final class A2dpServiceListener implements BluetoothProfile.ServiceListener {
	
	final A2dpDevice device;
	
	A2dpServiceListener(A2dpDevice a2dpDevice) {
		device = a2dpDevice;
	}

	@Override
	public final void onServiceDisconnected(int profile) {
		Log.i("BluzDeviceA2dp", "Bluetooth service disconnected");
	}
	
	@Override
	public final void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
		Log.i("BluzDeviceA2dp", "Bluetooth service connected, profile:" + profile);
		device.a2dpProfile = (BluetoothA2dp) bluetoothProfile;
		A2dpDevice.notifyA2dpReady(device);
		device.refresh();
	}

}
