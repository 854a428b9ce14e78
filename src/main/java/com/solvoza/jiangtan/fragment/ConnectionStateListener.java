/*
 * Applies Bluetooth connection state changes to the connection fragment's device list. The
 * device's row is found or created, its state is updated, and the adapter is redrawn. Only
 * CONNECTED and DISCONNECTED are also passed on to the activity; failure states are mapped to a
 * displayable state and may show a toast.
 */
package com.solvoza.jiangtan.fragment;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.widget.Toast;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.DeviceListAdapter;

final class ConnectionStateListener implements BluetoothDeviceManager.OnBluetoothDeviceConnectionStateChangedListener {
	private final ConnectionFragment fragment;
	ConnectionStateListener(ConnectionFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onBluetoothDeviceConnectionStateChanged(BluetoothDevice bluetoothdevice, int state) {
		// A null device is ignored entirely, with no log entry and no redraw.
		if (bluetoothdevice != null) {
			Log.i("ConnectionFragment", (new StringBuilder("onConnectionStateChanged:")).append(state).append("@").append(bluetoothdevice.getName()).toString());
			DeviceListAdapter.DeviceItem item = fragment.findDevice(bluetoothdevice);
			if (item == null) {
				// A new row is created with the raw state, which the branches below then
				// overwrite, so a failure state is never kept in a row.
				item = new DeviceListAdapter.DeviceItem(bluetoothdevice, state);
				fragment.devices.add(item);
			}
			// CONNECTED and DISCONNECTED also go to the activity. Other states only update the row.
			if (state == BluetoothDeviceManager.ConnectionState.CONNECTED || state == BluetoothDeviceManager.ConnectionState.DISCONNECTED) {
				item.state = state;
				fragment.activity.onConnectionStateChanged(state);
			}else {
				// A2DP_FAILURE is stored as A2DP_DISCONNECTED and SPP_FAILURE as A2DP_CONNECTED.
				// Each shows a failure toast unless canRetry() returns true.
				if (state == BluetoothDeviceManager.ConnectionState.A2DP_FAILURE) {
					state = BluetoothDeviceManager.ConnectionState.A2DP_DISCONNECTED;
					if (!fragment.canRetry()) {
						Toast.makeText(fragment.activity, R.string.connection_connect_fail, Toast.LENGTH_SHORT).show();
					}
				}else if(state == BluetoothDeviceManager.ConnectionState.SPP_FAILURE) {
					state = BluetoothDeviceManager.ConnectionState.A2DP_CONNECTED;
					if (!fragment.canRetry()) {
						Toast.makeText(fragment.activity, R.string.connection_connect_data_fail, Toast.LENGTH_SHORT).show();
					}
				}
				item.state = state;
			}
			fragment.deviceAdapter.notifyDataSetChanged();
		}
	}
}
