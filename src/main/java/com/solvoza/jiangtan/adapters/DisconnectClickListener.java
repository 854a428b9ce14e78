/*
 * Click handler that DeviceListAdapter attaches to a connected device's disconnect button; it
 * keeps a reference to that adapter.
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;

final class DisconnectClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;

	DisconnectClickListener(DeviceListAdapter deviceListAdapter) {
		this.adapter = deviceListAdapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
