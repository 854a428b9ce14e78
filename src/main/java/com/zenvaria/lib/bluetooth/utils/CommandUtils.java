package com.zenvaria.lib.bluetooth.utils;

import com.actions.ibluz.manager.a_2;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

/**
 * Builds, checks and sends the device's command frames. A frame is
 * <pre>13, length, device type, command type, command, data..., 14</pre>
 * where length counts the whole frame (so the shortest frame, without data, is 6 bytes). Device
 * type 255 (DeviceType.ALL) addresses every device. Frames are sent through the library manager
 * handed over by BluetoothDeviceManager once it is ready; before that they are only logged.
 */
public final class CommandUtils {
	public static final byte HEAD = 13;
	public static final byte TAIL = 14;

	private static a_2 sBluzManager;

	private CommandUtils() {
	}

	public static void setBluzManager(a_2 bluzManager) {
		sBluzManager = bluzManager;
	}

	/**
	 * True when at least one type is given and none of them is DeviceType.DEFAULT.
	 */
	public static boolean isDeviceTypesSet(int[] deviceTypes) {
		if (deviceTypes == null || deviceTypes.length == 0) {
			return false;
		}
		for (int deviceType : deviceTypes) {
			if (deviceType == BluetoothDeviceManager.DeviceType.DEFAULT) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each data value is sent as one byte. Example: buildCommand(3, 2, 1, 0, 0, 0) gives
	 * 13, 9, 3, 2, 1, 0, 0, 0, 14.
	 */
	public static byte[] buildCommand(int deviceType, int commandType, int command, int... data) {
		int dataLength = data != null ? data.length : 0;
		byte[] frame = new byte[dataLength + 6];
		frame[0] = HEAD;
		frame[1] = (byte) frame.length;
		frame[2] = (byte) deviceType;
		frame[3] = (byte) commandType;
		frame[4] = (byte) command;
		for (int i = 0; i < dataLength; i++) {
			frame[5 + i] = (byte) data[i];
		}
		frame[frame.length - 1] = TAIL;
		return frame;
	}

	/**
	 * The general "set name" command (device type ALL, 4/1): data is the name type
	 * (BluetoothDeviceNameType) followed by the name bytes. The device answers 4/2 with the type
	 * and 1 (done) or 2 (refused).
	 */
	public static byte[] buildDeviceNameCommand(int nameType, byte[] name) {
		int nameLength = name != null ? name.length : 0;
		byte[] frame = new byte[nameLength + 7];
		frame[0] = HEAD;
		frame[1] = (byte) frame.length;
		frame[2] = (byte) BluetoothDeviceManager.DeviceType.ALL;
		frame[3] = 4;
		frame[4] = 1;
		frame[5] = (byte) nameType;
		if (nameLength > 0) {
			System.arraycopy(name, 0, frame, 6, nameLength);
		}
		frame[frame.length - 1] = TAIL;
		return frame;
	}

	/**
	 * A frame is valid when it has head and tail, is at least 6 bytes long and its length byte
	 * matches its real length.
	 */
	public static boolean isValidCommand(byte[] command) {
		return command != null && command.length >= 6 && command.length <= 0xFF
				&& command[0] == HEAD && command[command.length - 1] == TAIL
				&& (command[1] & 0xFF) == command.length;
	}

	public static void send(byte[] command) {
		if (!isValidCommand(command)) {
			com.b.a.a.a.a_2.b("The command is not valid!");
			return;
		}
		if (sBluzManager == null) {
			com.b.a.a.a.a_2.a("APP sends command to Device", "not ready, dropped:", command);
			return;
		}
		com.b.a.a.a.a_2.a("APP sends command to Device", "command:", command);
		sBluzManager.a(CommandChannel.APP_CHANNEL, command);
	}
}
