package com.zenvaria.lib.bluetooth.custom.managers;

import android.os.Handler;
import android.os.Looper;

/**
 * The FM transmitter manager BluetoothDeviceManager makes once the device is ready. It then asks
 * the transmitter for its current channel, which reaches the FM sender listener. The question is
 * posted, so that it goes out after the ready callback has handed the library manager to
 * CommandUtils.
 */
public final class FmSenderManager extends com.zenvaria.lib.bluetooth.managers.fm.FmSenderManager {

	private FmSenderManager() {
	}

	public static FmSenderManager create() {
		FmSenderManager manager = new FmSenderManager();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				queryFmChannel();
			}
		});
		return manager;
	}
}
