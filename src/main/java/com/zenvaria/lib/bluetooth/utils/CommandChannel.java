package com.zenvaria.lib.bluetooth.utils;

/**
 * Channels on which command frames travel between the app and the device. The app's own frames
 * (built by CommandUtils) go out on APP_CHANNEL, and the device answers on the channel it was
 * asked on, so BluetoothDeviceManager.onReady only takes frames of APP_CHANNEL.
 */
public final class CommandChannel {
	public static final int APP_CHANNEL = 1;

	private CommandChannel() {
	}
}
