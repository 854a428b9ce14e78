/*
 * Finishes Bluetooth setup for SetChannelActivity once the device manager reports it is ready. The
 * manager is put in the foreground, a UI-change listener is registered, and the FM sending
 * fragment is shown.
 */
package com.solvoza.jiangtan.activity;

import android.util.Log;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.solvoza.jiangtan.fragment.SendFmFragment;

final class BluetoothReadyListener implements BluetoothDeviceManager.OnBluetoothDeviceManagerReadyListener {
    final SetChannelActivity activity;

    BluetoothReadyListener(SetChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBluetoothDeviceManagerReady() {
        this.activity.deviceManager.setForeground(true);
        Log.i("MainActivity", "--onBluetoothDeviceManagerReady");
        // The listener is registered only after the manager is ready, so device feedback commands
        // reach the channel manager from then on.
        this.activity.deviceManager.setOnBluetoothDeviceGlobalUIChangedListener(new BluetoothUiChangedListener(this));
        this.activity.showFragment(new SendFmFragment());
    }
}
