package com.zenvaria.lib.bluetooth.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The warning shown when the connected device is not an official one. connected is set when a
 * device connects and cleared by dismiss, which BluetoothDeviceManager calls once the device has
 * passed verification and when the connection ends; a warning is due while it is still set.
 */
public final class DeviceWarning {
	public static volatile boolean connected;

	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static Toast sToast;

	private DeviceWarning() {
	}

	/**
	 * Shown as a long toast on the main thread; a warning still showing is replaced.
	 */
	public static void show(final Context context, final String message) {
		com.b.a.a.a.a_2.b(message);
		if (context == null) {
			return;
		}
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sToast != null) {
					sToast.cancel();
				}
				sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
				sToast.show();
			}
		});
	}

	public static void dismiss() {
		connected = false;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sToast != null) {
					sToast.cancel();
					sToast = null;
				}
			}
		});
	}
}
