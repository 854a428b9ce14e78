/*
 * Stand-in for the device factory of the Actions iBluz Bluetooth SDK (obfuscated
 * com.actions.ibluz.d.a_2, "BluzDeviceFactory"; the SDK is not served). It makes the device
 * stand-in com.actions.ibluz.device.A2dpDevice for a connection type: no type (audio and data
 * link), "SPP" (audio and data link), "SPP_ONLY" or "BLE" (data link only).
 */
package com.actions.ibluz.d;

import android.content.Context;

import com.actions.ibluz.device.A2dpDevice;

public final class a_2 {

	private a_2() {
	}

	public static b_2 a(Context context) {
		return new A2dpDevice(context, null);
	}

	public static b_2 a(Context context, String connectionType) {
		return new A2dpDevice(context, connectionType);
	}
}
