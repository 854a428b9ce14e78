package com.zenvaria.lib.bluetooth.utils;

/**
 * Checks that the connected device is an official one. BluetoothDeviceManager.build draws
 * verifyKey and works out verifyResponse from it; verify asks the device (command 1/1 with the key
 * as data) and the device must answer 1/1 with verifyResponse, which BluetoothDeviceManager.onReady
 * compares.
 */
public final class DeviceVerifier {
	public static byte verifyKey;
	public static byte verifyResponse;

	private DeviceVerifier() {
	}

	/**
	 * Addressed to the first configured device type.
	 */
	public static void verify(int[] deviceTypes) {
		if (deviceTypes == null || deviceTypes.length == 0) {
			return;
		}
		CommandUtils.send(CommandUtils.buildCommand(deviceTypes[0], 1, 1, verifyKey));
	}
}
