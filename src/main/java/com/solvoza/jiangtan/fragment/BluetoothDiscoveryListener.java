/*
 * Drives the connection fragment's UI through a Bluetooth discovery scan. When the scan starts, it
 * shows the searching layout, greys the search button and refreshes the connected devices. Each
 * found device may add a row to the fragment's shared devices list. When the scan finishes, it
 * hides the searching layout, chooses between the empty view and the list, and restores the
 * button's normal look.
 */
package com.solvoza.jiangtan.fragment;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.adapters.DeviceListAdapter;

final class BluetoothDiscoveryListener implements BluetoothDeviceManager.OnBluetoothDeviceDiscoveryListener {
	private final ConnectionFragment fragment;
	BluetoothDiscoveryListener(ConnectionFragment fragment){
		this.fragment = fragment ;
	}
	@Override
	public final void onBluetoothDeviceDiscoveryStarted() {
		fragment.findCarLayout.setVisibility(View.VISIBLE);
		fragment.searchButton.setTextColor(fragment.getResources().getColor(R.color.search_gray_bluetooth));
		fragment.searchButton.setBackgroundResource(R.drawable.shape_save_channel);
		fragment.refreshConnectedDevices();
	}

	@Override
	public final void onBluetoothDeviceDiscoveryFound(BluetoothDevice bluetoothdevice) {
		if (bluetoothdevice != null) {
			DeviceListAdapter.DeviceItem deviceItem = fragment.findDevice(bluetoothdevice);
			// findDevice keeps a device from being listed twice, and devices that report no name
			// are left out. New rows start as A2DP_DISCONNECTED.
			if (deviceItem == null && bluetoothdevice.getName() != null) {
				DeviceListAdapter.DeviceItem deviceItem1 = new DeviceListAdapter.DeviceItem(bluetoothdevice, BluetoothDeviceManager.ConnectionState.A2DP_DISCONNECTED);
				fragment.devices.add(deviceItem1);
				fragment.deviceAdapter.notifyDataSetChanged();
			}
		}
		// This runs on every found callback, including one with a null device.
		fragment.dismissDialog();
	}

	@Override
	public final void onBluetoothDeviceDiscoveryFinished() {
		Log.i("ConnectionFragment", "\u626b\u63cf\u7ed3\u675f...");
		fragment.findCarLayout.setVisibility(View.GONE);
		// The choice rests on the adapter's row count at the end of the scan, so the list stays
		// visible if rows were already present even when this scan found nothing.
		if (fragment.deviceAdapter.getCount() == 0) {
			fragment.noDeviceLayout.setVisibility(View.VISIBLE);
			fragment.deviceListView.setVisibility(View.GONE);
		}else {
			fragment.noDeviceLayout.setVisibility(View.GONE);
			fragment.deviceListView.setVisibility(View.VISIBLE);
		}
		fragment.searchButton.setTextColor(fragment.getResources().getColor(R.color.search_white_bluetooth));
		fragment.searchButton.setBackgroundResource(R.drawable.sel_btn_login);
	}
}
