/*
 * Shows Bluetooth devices with a connection-state icon, a label and a disconnect button on each
 * row. Each DeviceItem pairs a device with an int state from
 * BluetoothDeviceManager.ConnectionState, and getView maps that state to the row's image and text.
 * The connected state wires a DisconnectClickListener to the button.
 */
package com.solvoza.jiangtan.adapters;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.SetChannelActivity;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {
	/**
	 * Plain pair of device and state; state is compared against the ConnectionState constants in
	 * getView, and device may be null.
	 */
	public static final class DeviceItem {
		public DeviceItem(BluetoothDevice device, int state) {
			this.device = device;
			this.state = state;
		}

		public BluetoothDevice device;
		public int state;
	}

	public final class DeviceViewHolder {
		public ImageView stateImage = null;
		public TextView nameText = null;
		public TextView stateText = null;
		public ImageButton disconnectButton = null;
	}

	private List<DeviceItem> devices;
	private LayoutInflater inflater;

	private boolean editMode = false;

	@SuppressWarnings("unused")
	private SetChannelActivity activity;

	public DeviceListAdapter(Context context, List<DeviceItem> devices) {
		this.devices = devices;
		// Throws ClassCastException if the context is any other kind of Context.
		this.activity = (SetChannelActivity) context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.devices.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.devices.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		DeviceViewHolder holder = null;

		// A holder is created only together with a new view; a recycled view gets its holder back
		// from the tag set at the end of the previous bind.
		if (null == view) {
			holder = new DeviceViewHolder();
			view = inflater.inflate(R.layout.device_list_item_tmp, null);
			holder.stateImage = (ImageView) view
					.findViewById(R.id.connectionStateImage);
			holder.nameText = (TextView) view.findViewById(R.id.deviceName);
			holder.stateText = (TextView) view.findViewById(R.id.deviceState);
			holder.disconnectButton = (ImageButton) view
					.findViewById(R.id.disconncectBtn);

			// Hidden on creation, so a fresh row whose state matches no case never shows the
			// button.
			holder.disconnectButton.setVisibility(View.GONE);
		} else {
			holder = (DeviceViewHolder) view.getTag();
		}

		DeviceItem item = this.devices.get(position);
		// A null device gets a fixed placeholder label instead of a name and address.
		if (null == item.device) {
			holder.nameText.setText("Audio_SPP_Stub");
		} else {
			// The label is the device name and its hardware address, separated by a space.
			holder.nameText.setText(item.device.getName() + " "
					+ item.device.getAddress());
		}

		// Each listed case sets the image, text and button visibility together; states not listed
		// fall to default and change nothing.
		switch (item.state) {
		case BluetoothDeviceManager.ConnectionState.SPP_CONNECTING:
			holder.stateImage.setImageResource(R.drawable.ic_device_media_connected);
			holder.stateText.setText(R.string.notice_device_data_connecting);
			holder.disconnectButton.setVisibility(View.GONE);
			break;
		// Only CONNECTED shows the disconnect button. A fresh listener is attached on every bind.
		case BluetoothDeviceManager.ConnectionState.CONNECTED:
			holder.stateImage.setImageResource(R.drawable.ic_device_connected);
			holder.stateText.setText(R.string.notice_device_connected);
			holder.disconnectButton.setVisibility(View.VISIBLE);
			holder.disconnectButton
					.setOnClickListener(new DisconnectClickListener(this));
			break;
		case BluetoothDeviceManager.ConnectionState.A2DP_DISCONNECTED:
			holder.stateImage.setImageResource(R.drawable.ic_device_disconnected);
			holder.stateText.setText(R.string.notice_device_disconnected);
			holder.disconnectButton.setVisibility(View.GONE);
			break;
		case BluetoothDeviceManager.ConnectionState.A2DP_CONNECTING:
			holder.stateImage
					.setImageResource(R.drawable.ic_device_disconnected);
			holder.stateText.setText(R.string.notice_device_media_connecting);
			holder.disconnectButton.setVisibility(View.GONE);
			break;
		case BluetoothDeviceManager.ConnectionState.A2DP_CONNECTED:
			holder.stateImage
					.setImageResource(R.drawable.ic_device_media_connected);
			holder.stateText.setText(R.string.notice_device_media_connected);
			holder.disconnectButton.setVisibility(View.GONE);
			break;
		case BluetoothDeviceManager.ConnectionState.A2DP_PAIRING:
			holder.stateImage
					.setImageResource(R.drawable.ic_device_disconnected);
			holder.stateText.setText(R.string.notice_device_media_pairing);
			holder.disconnectButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Set after every bind, which also stores the holder on newly inflated views for later
		// reuse.
		view.setTag(holder);
		return view;
	}
}
