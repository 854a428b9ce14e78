/*
 * Callback told when a Bluetooth device connects or disconnects.
 */
package com.actions.ibluz.device;

import android.bluetooth.BluetoothDevice;

public interface ConnectionListener {

    public void onConnected(BluetoothDevice device);

    public void onDisconnected(BluetoothDevice device);
    
}
