/*
 * Listens for global UI changes from the Bluetooth device manager, but acts only on feedback
 * commands. Those reach SetChannelActivity's channel manager through the parent ready listener's
 * activity. Volume, name, mode, EQ and battery changes have empty handlers.
 */
package com.solvoza.jiangtan.activity;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

final class BluetoothUiChangedListener implements BluetoothDeviceManager.OnBluetoothDeviceGlobalUIChangedListener {
    final BluetoothReadyListener parent;

    BluetoothUiChangedListener(BluetoothReadyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onBluetoothDeviceVolumeChanged(int i, boolean b) {
    }

    @Override
    public void onBluetoothDeviceNameChanged(int i, boolean b) {
    }

    @Override
    public void onBluetoothDeviceNameChanged(boolean b) {
    }

    @Override
    public void onBluetoothDeviceModeChanged(int i) {
    }

    @Override
    public void onBluetoothDeviceFeedBackCommand(byte[] bytes) {
        // The command bytes are not passed on; every registered fragment just refreshes.
        this.parent.activity.channelManager.refreshAll();
    }

    @Override
    public void onBluetoothDeviceEQChanged(int i) {
    }

    @Override
    public void onBluetoothDeviceBatteryChanged(int i, boolean b) {
    }
}
