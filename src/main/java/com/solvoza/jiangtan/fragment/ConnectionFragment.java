/*
 * Bluetooth device screen hosted by SetChannelActivity. It lists the currently connected device,
 * starts discovery through the activity's BluetoothDeviceManager, and handles discovery and
 * connection-state events through listener classes bound to this fragment. Each resume checks that
 * Bluetooth is on and scans. The search button refreshes every registered fragment, which reaches
 * this fragment through refresh and scans with the dialog check turned on. When Bluetooth is off,
 * the system is asked to enable it with request code 100, and a cancel from the user finishes the
 * activity.
 */
package com.solvoza.jiangtan.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.SetChannelActivity;
import com.solvoza.jiangtan.adapters.DeviceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConnectionFragment extends BaseFragment implements View.OnClickListener {
    SetChannelActivity activity;
    private View rootView = null;
    ListView deviceListView;
    List<DeviceListAdapter.DeviceItem> devices;
    DeviceListAdapter deviceAdapter;

    /**
     * When false, refreshConnectedDevices empties the list before adding the connected device;
     * startScan always sets it back to false.
     */
    boolean keepDevices;
    /**
     * Counter used by canRetry; startScan resets it to 0.
     */
    int retryCount;

    BluetoothDeviceManager deviceManager;

    LinearLayout findCarLayout;
    private RelativeLayout disconnectLayout;
    RelativeLayout noDeviceLayout;
    Button searchButton;

    private AlertDialog dialog = null;
    /**
     * Time of the last accepted refresh check, in milliseconds. It starts at 0, so the first check
     * only records the time and shows no dialog.
     */
    private long lastDialogTime = 0;

    private AdapterView.OnItemClickListener itemClickListener = new ConnectionDeviceClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ConnectionDeviceLongClickListener(this);
    private BluetoothDeviceManager.OnBluetoothDeviceConnectionStateChangedListener
            connectionStateListener = new ConnectionStateListener(this);

    private BluetoothDeviceManager.OnBluetoothDeviceDiscoveryListener discoveryListener = new BluetoothDiscoveryListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws for any other host; the fragment needs SetChannelActivity for the device
        // manager and for finishing.
        activity = (SetChannelActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("ConnectionFragment", "onCreateView");

        this.setHasOptionsMenu(true);
        // The view and the device list are rebuilt on each onCreateView, so devices listed before
        // the view was recreated are gone.
        rootView = inflater.inflate(R.layout.fragment_bluetooth_connection, container, false);
        deviceListView = (ListView) rootView.findViewById(R.id.deviceListView);
        findCarLayout = (LinearLayout) rootView.findViewById(R.id.findCarLayout);
        disconnectLayout = (RelativeLayout) rootView.findViewById(R.id.disconnectLayout);
        noDeviceLayout = (RelativeLayout) rootView.findViewById(R.id.noDeviceLayout);
        searchButton = (Button) rootView.findViewById(R.id.search);

        searchButton.setOnClickListener(this);

        devices = new ArrayList<DeviceListAdapter.DeviceItem>();
        deviceAdapter = new DeviceListAdapter(getActivity(), devices);

        deviceListView.setOnItemClickListener(itemClickListener);
        deviceListView.setOnItemLongClickListener(itemLongClickListener);
        deviceListView.setAdapter(deviceAdapter);

        // Both listeners are set on the manager the activity provides; onDestroyView clears only
        // the discovery listener.
        deviceManager = activity.getDeviceManager();
        deviceManager.setOnBluetoothDeviceDiscoveryListener(discoveryListener);
        deviceManager.setOnBluetoothDeviceConnectionStateChangedListener(connectionStateListener);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Refreshes every registered fragment, not just this one; this fragment's own
                // refresh then runs checkBluetoothAndScan(true).
                fragmentRegistry.refreshAll();
                break;
            default:
                break;
        }
    }

    @Override
    public final void refresh() {
        super.refresh();
        checkBluetoothAndScan(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps a dialog opened during a refresh from staying up once the screen
        // is paused.
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.v("ConnectionFragment", "onResume");
        checkBluetoothAndScan(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v("ConnectionFragment", "onDestroyView");

        deviceManager.setOnBluetoothDeviceDiscoveryListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.v("ConnectionFragment", "onDestroy");
    }

    /**
     * Counts one more retry; resets the counter once five retries were made.
     */
    final boolean canRetry() {
        boolean retry = false;
        // With the counter at 0 through 4, the method returns true and increments, so five calls
        // in a row return true; the sixth returns false and resets the counter to 0, so the call
        // after that returns true again.
        if (retryCount < 5) {
            Log.i("ConnectionFragment", "retry:" + retryCount);
            retryCount++;
            retry = true;
        } else {
            retryCount = 0;
        }
        return retry;
    }

    private void startScan() {
        // Both are reset before the refresh, so the list starts empty and retries start from zero.
        keepDevices = false;
        retryCount = 0;
        refreshConnectedDevices();

        Log.i("ConnectionFragment", "mBluetoothDeviceManager-->" + (null != deviceManager));
        if (null != deviceManager) {
            deviceManager.startDiscovery();
        }
    }

    private void checkBluetoothAndScan(boolean fromRefresh) {
        if (deviceManager.isBluetoothEnabled()) {
            // 如果是从刷新过来的，那么即使弹出框，也需要做防频率过快处理
            if (fromRefresh && devices.size() == 0) {
                long currentTime = System.currentTimeMillis();
                long interval = currentTime - lastDialogTime;
                // Example: with an accepted check at time t and an empty list, a refresh at t+1 s
                // is ignored, one at t+3 s restamps the time and shows the dialog, and one at t+6
                // s only restamps the time.
                if (interval > 2000) { // 2s之内只弹出一次
                    lastDialogTime = System.currentTimeMillis();
                    if (interval < 5000 && null != activity && !activity // 如果超过了5s，那么就不显示了
                            .isFinishing()) { // 如果界面正在finishing，那么也不显示了
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.dialog_title_info);
                        builder.setMessage(R.string.dialog_show_setting_message);
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.dialog_show_setting_positive, new BluetoothSettingsClickListener(this));
                        builder.setNegativeButton(android.R.string.cancel, new ConnectionCancelClickListener(this));
                        dialog = builder.create();
                        dialog.show();
                    }
                }
            }
            // The scan starts whenever Bluetooth is enabled, whether or not the dialog was shown.
            startScan();
        } else {
            //如果是SM-N9006就调用startScan,否则正常处理
            if (android.os.Build.MODEL.contains("SM-N9006")) {
                startScan();
            } else {
                // The user's answer comes back to onActivityResult with request code 100.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 100);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100: {
                // Result codes other than OK and CANCELED do nothing.
                if (resultCode == Activity.RESULT_OK) {
                    System.out.println("----OK----");

                    startScan();

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    System.out.println("----cancel----");

                    // Declining to enable Bluetooth closes the whole host activity.
                    activity.finish();
                }
            }
            break;
        }
    }

    // ------------------------- 扫描和连接的入口放在这个页面 ------------------------

    /**
     * 查找指定设备返回状态
     */
    private int findDeviceState(BluetoothDevice newdevice, int defstate) {
        // Returns defstate when the device is not listed, and otherwise keeps that item's earlier
        // state; matching uses BluetoothDevice.equals, while findDevice compares addresses.
        int state = defstate;
        for (DeviceListAdapter.DeviceItem deviceItem : devices) {
            if (deviceItem.device.equals(newdevice)) {
                state = deviceItem.state;
                break;
            }
        }
        return state;
    }

    /**
     * 刷新设备表
     */

    final void refreshConnectedDevices() {
        if (!keepDevices) {
            devices.clear();
        }

        BluetoothDevice device = null;
        // Keeps this initial value only when neither lookup finds a device, and in that case
        // nothing is added.
        int state = 6;

        // A device from the first lookup takes priority, with default state 1; the A2DP lookup is
        // used only when the first returns null, with default state 4.
        device = deviceManager.getBluetoothDeviceConnected();
        BluetoothDevice blueA2dp = deviceManager.getBluetoothDeviceConnectedA2dp();
        System.out.println("device-->" + device + "--" + blueA2dp);
        if (null != device) {
            System.out.println("device!=null");
            state = findDeviceState(device, 1);
        } else {
            System.out.println("device==null");
            device = deviceManager.getBluetoothDeviceConnectedA2dp();
            if (null != device) {
                state = findDeviceState(device, 4);
            }
        }
        System.out.println("state-->" + state);

        // Adds the device only if no listed item has the same address, so when keepDevices is true
        // the existing item keeps its place and no duplicate is created.
        if (null != device && null == findDevice(device)) {
            devices.add(new DeviceListAdapter.DeviceItem(device, state));
        }
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first item with a matching address, or null; the method locks on this fragment
     * instance.
     */
    synchronized DeviceListAdapter.DeviceItem findDevice(BluetoothDevice device) {
        DeviceListAdapter.DeviceItem hasPaired = null;

        for (DeviceListAdapter.DeviceItem deviceItem : devices) {
            if (deviceItem.device.getAddress().equals(device.getAddress())) {
                hasPaired = deviceItem;
                break;
            }
        }

        return hasPaired;
    }

    final void dismissDialog() {
        // The null check makes repeated calls harmless, and clearing the field lets the next
        // dialog be tracked.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
