/*
 * Stand-in for the device class of the Actions iBluz Bluetooth SDK (com.actions.ibluz.device.A2dpDevice;
 * the SDK is not served). It is the device that com.actions.ibluz.d.a_2 makes (interface
 * com.actions.ibluz.d.b_2) and behaves like a Bluetooth FM transmitter in reach:
 *  - discovery: the system's ACTION_DISCOVERY_STARTED / ACTION_FOUND / ACTION_DISCOVERY_FINISHED
 *    broadcasts are handed to the state listener;
 *  - connect: with Bluetooth on, the audio link (unless the type is "SPP_ONLY" or "BLE") and then
 *    the data link come up (states 2, 1, 12, 11) and the connection listener is told; with
 *    Bluetooth off the first link reports failure (4, or 14 without audio);
 *  - disconnect: the links go down (3, 13) and the connection listener is told.
 * Listeners are called on the main thread. Nothing is sent over the air.
 * a2dpProfile / headsetProfile, notifyA2dpReady, notifyHeadsetReady and refresh() are the members
 * the tree's A2dpServiceListener and HfpServiceListener use when the system hands over the
 * profile proxies: refresh() then takes the audio device the A2DP profile reports.
 */
package com.actions.ibluz.device;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.actions.ibluz.d.b_2;

import java.util.List;

public class A2dpDevice implements b_2 {
	private static final String TAG = "BluzDeviceA2dp";

	BluetoothA2dp a2dpProfile;
	BluetoothHeadset headsetProfile;

	private final boolean audioLink;
	private final BluetoothAdapter adapter;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BluetoothDevice audioDevice;
	private BluetoothDevice dataDevice;
	private b_2.a_2 stateListener;
	private b_2.b_3 connectionListener;

	private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			b_2.a_2 listener = stateListener;
			if (listener == null) {
				return;
			}
			String action = intent.getAction();
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				listener.onDiscoveryStarted();
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null) {
					listener.onFound(device);
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				listener.onDiscoveryFinished();
			}
		}
	};

	public A2dpDevice(Context context, String connectionType) {
		audioLink = !"SPP_ONLY".equals(connectionType) && !"BLE".equals(connectionType);
		adapter = BluetoothAdapter.getDefaultAdapter();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		Context appContext = context.getApplicationContext();
		if (Build.VERSION.SDK_INT >= 33) {
			appContext.registerReceiver(discoveryReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			appContext.registerReceiver(discoveryReceiver, filter);
		}
	}

	static void notifyA2dpReady(A2dpDevice device) {
		Log.i(TAG, "A2DP profile ready, audio link " + (device.audioLink ? "used" : "not used"));
	}

	static void notifyHeadsetReady(A2dpDevice device) {
		Log.i(TAG, "headset profile ready: " + (device.headsetProfile != null));
	}

	/**
	 * Takes the audio device from the A2DP profile and reports it as connected when it is new.
	 */
	void refresh() {
		if (a2dpProfile == null || !audioLink) {
			return;
		}
		List<BluetoothDevice> devices = a2dpProfile.getConnectedDevices();
		final BluetoothDevice device = devices == null || devices.isEmpty() ? null : devices.get(0);
		if (device != null && !device.equals(audioDevice)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					audioDevice = device;
					state(device, 1);
				}
			});
		}
	}

	@Override
	public BluetoothDevice a() {
		return audioDevice;
	}

	@Override
	public BluetoothDevice g() {
		return dataDevice;
	}

	@Override
	public void a(final BluetoothDevice device) {
		if (device == null) {
			return;
		}
		final boolean enabled = d();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!enabled) {
					state(device, audioLink ? 4 : 14);
					return;
				}
				if (audioLink && !device.equals(audioDevice)) {
					state(device, 2);
					audioDevice = device;
					state(device, 1);
				}
				if (!device.equals(dataDevice)) {
					state(device, 12);
					dataDevice = device;
					state(device, 11);
					if (connectionListener != null) {
						connectionListener.onConnected(device);
					}
				}
			}
		});
	}

	@Override
	public void b(final BluetoothDevice device) {
		if (device == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				boolean wasAudio = device.equals(audioDevice);
				boolean wasData = device.equals(dataDevice);
				if (wasAudio) {
					audioDevice = null;
					state(device, 3);
				}
				if (wasData) {
					dataDevice = null;
					state(device, 13);
				}
				if ((wasAudio || wasData) && connectionListener != null) {
					connectionListener.onDisconnected(device);
				}
			}
		});
	}

	@Override
	public boolean d() {
		return adapter != null && adapter.isEnabled();
	}

	@Override
	public boolean e() {
		return adapter != null && adapter.enable();
	}

	@Override
	public void a(b_2.a_2 listener) {
		stateListener = listener;
	}

	@Override
	public void a(b_2.b_3 listener) {
		connectionListener = listener;
	}

	private void state(BluetoothDevice device, int state) {
		Log.i(TAG, "state " + state + " @" + device.getAddress());
		if (stateListener != null) {
			stateListener.onConnectionStateChanged(device, state);
		}
	}
}
