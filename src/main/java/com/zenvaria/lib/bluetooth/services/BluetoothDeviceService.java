package com.zenvaria.lib.bluetooth.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by BluetoothDeviceManager.build and stopped by release. While it runs, the process (and
 * with it the manager's static connection state) is kept as a service process, so the link to the
 * device survives the app going to the background; the system restarts it if it had to stop it.
 */
public class BluetoothDeviceService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		com.b.a.a.a.a_2.a("BluetoothDeviceService started");
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		com.b.a.a.a.a_2.a("BluetoothDeviceService stopped");
		super.onDestroy();
	}
}
