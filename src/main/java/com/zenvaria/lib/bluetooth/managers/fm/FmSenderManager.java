package com.zenvaria.lib.bluetooth.managers.fm;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.zenvaria.lib.bluetooth.utils.CommandUtils;

/**
 * Commands of the FM transmitter (device type FM_SENDER). The FM channel is given in kHz (87500
 * for 87.5 MHz) and travels as 3 bytes, high byte first:
 * <pre>
 * set channel    4/1 kHz    answered 4/2 with 1 (set) or 2 (refused)
 * query channel  2/2        answered 2/2 with the channel
 * </pre>
 * Answers reach the listener set with setOnFmSenderListener.
 */
public class FmSenderManager {
	private static OnFmSenderListener sOnFmSenderListener;

	protected FmSenderManager() {
	}

	public static void setOnFmSenderListener(OnFmSenderListener listener) {
		sOnFmSenderListener = listener;
	}

	public static void setFmChannel(int channel) {
		CommandUtils.send(CommandUtils.buildCommand(BluetoothDeviceManager.DeviceType.FM_SENDER, 4, 1,
				channel >> 16, channel >> 8, channel));
	}

	protected static void queryFmChannel() {
		CommandUtils.send(CommandUtils.buildCommand(BluetoothDeviceManager.DeviceType.FM_SENDER, 2, 2));
	}

	/**
	 * Takes an answer of the transmitter (a valid frame of device type FM_SENDER).
	 */
	public static void onCommand(byte[] command) {
		OnFmSenderListener listener = sOnFmSenderListener;
		if (listener == null || command.length < 7) {
			return;
		}
		if (command[3] == 4 && command[4] == 2) {
			listener.onFmChannelSet(command[5] == 1);
		} else if (command[3] == 2 && command[4] == 2 && command.length >= 9) {
			int channel = ((command[5] & 0xFF) << 16) | ((command[6] & 0xFF) << 8) | (command[7] & 0xFF);
			listener.onFrequencyChanged(channel);
		}
	}

	public interface OnFrequencyChangedListener {
		/**
		 * @param channel the transmitter's FM channel in kHz
		 */
		void onFrequencyChanged(int channel);
	}

	public interface OnFmSenderListener extends OnFrequencyChangedListener {
		/**
		 * @param success whether the transmitter took the channel sent by setFmChannel
		 */
		void onFmChannelSet(boolean success);
	}
}
