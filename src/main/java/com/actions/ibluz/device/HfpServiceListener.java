/*
 * Receives the headset (HFP) profile proxy from the Bluetooth adapter and stores it on the
 * A2dpDevice before notifying it; disconnection only logs and leaves the stored proxy in place.
 */
package com.actions.ibluz.device;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

final class HfpServiceListener implements BluetoothProfile.ServiceListener {
	
	final A2dpDevice device;
	
	HfpServiceListener(A2dpDevice a2dpDevice) {
		device = a2dpDevice;
	}

	@Override
	public final void onServiceDisconnected(int profile) {
		Log.i("BluzDeviceA2dp", "Bluetooth hfp service disconnected");
	}
	
	@Override
	public final void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
		Log.i("BluzDeviceA2dp", "Bluetooth hfp service connected, profile:" + profile);
		device.headsetProfile = (BluetoothHeadset) bluetoothProfile;
		A2dpDevice.notifyHeadsetReady(device);
	}

}
