/*
 * Long-press handler for the device list that takes no action but returns true, marking the long
 * click as consumed so no ordinary click follows it.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ConnectionDeviceLongClickListener implements AdapterView.OnItemLongClickListener{
	private final ConnectionFragment fragment;
	ConnectionDeviceLongClickListener(ConnectionFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long l) {
		adapterview.getItemAtPosition(position);
		return true;
	}
}
