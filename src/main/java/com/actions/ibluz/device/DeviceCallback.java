/*
 * Receives discovery results: each found device with its RSSI, discovery's end, and errors.
 */
package com.actions.ibluz.device;

import android.bluetooth.BluetoothDevice;

public interface DeviceCallback {

    public void onDeviceFound(BluetoothDevice device, int rssi);

    public void onDiscoveryFinished();

    public void onError();

}
