/*
 * Stand-in for the device interface of the Actions iBluz Bluetooth SDK (obfuscated
 * com.actions.ibluz.d.b_2, "IBluzDevice"; the SDK is not served). Members are the ones
 * BluetoothDeviceManager calls:
 *   a()                  the device connected for audio (A2DP), or null
 *   g()                  the device connected for data (the command link), or null
 *   a(device)/b(device)  connect / disconnect a device
 *   d()/e()              is Bluetooth on / turn it on
 *   a(a_2)               listener for discovery and link states
 *   a(b_3)               listener for the whole device being connected or disconnected
 * The implementation is com.actions.ibluz.device.A2dpDevice, made by com.actions.ibluz.d.a_2.
 */
package com.actions.ibluz.d;

import android.bluetooth.BluetoothDevice;

public interface b_2 {

	BluetoothDevice a();

	BluetoothDevice g();

	void a(BluetoothDevice device);

	void b(BluetoothDevice device);

	boolean d();

	boolean e();

	void a(a_2 listener);

	void a(b_3 listener);

	/**
	 * Discovery and link states. State codes: 1 audio connected, 2 audio connecting, 3 audio
	 * disconnected, 4 audio failed, 5 pairing, 11 data connected, 12 data connecting, 13 data
	 * disconnected, 14 data failed.
	 */
	interface a_2 {
		void onDiscoveryStarted();

		void onFound(BluetoothDevice device);

		void onDiscoveryFinished();

		void onConnectionStateChanged(BluetoothDevice device, int state);
	}

	/**
	 * The device is usable (all its links are up) or gone.
	 */
	interface b_3 {
		void onConnected(BluetoothDevice device);

		void onDisconnected(BluetoothDevice device);
	}
}
