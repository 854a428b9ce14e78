package com.zenvaria.lib.bluetooth.utils;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.zenvaria.lib.bluetooth.managers.fm.FmSenderManager;

/**
 * Hands a valid command frame from the device to the manager of its device type (byte 2).
 */
public final class CommandDispatcher {

	private CommandDispatcher() {
	}

	public static void dispatch(byte[] command) {
		if (!CommandUtils.isValidCommand(command)) {
			return;
		}
		switch (command[2]) {
		case BluetoothDeviceManager.DeviceType.FM_SENDER:
			FmSenderManager.onCommand(command);
			break;
		default:
			com.b.a.a.a.a_2.a("Device sends command to App", "no manager for:", command);
			break;
		}
	}
}
