package com.solvoza.jiangtan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.solvoza.jiangtan.AppHost;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.BluetoothRecommendActivity;
import com.solvoza.jiangtan.activity.MainActivity;
import com.solvoza.jiangtan.activity.SetChannelActivity;
import com.solvoza.jiangtan.modules.home.danxingben.MySettingFragment;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.zenvaria.lib.bluetooth.managers.fm.FmSenderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CarFmTransmitterTest {

    /** Settings → car radio → guide → scan, pick the transmitter, read its frequency and send a new one. */
    @Test
    public void pickTransmitterAndSendFrequency() {
        AppHost.start();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        tabStrip.getChildAt(3).performClick();
        View settings = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySettingFragment) {
                settings = f.getView();
            }
        }
        settings.findViewById(R.id.carRadio).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(BluetoothRecommendActivity.class.getName(), guide.getComponent().getClassName());
        BluetoothRecommendActivity recommend = Robolectric.buildActivity(BluetoothRecommendActivity.class, guide).setup().get();
        recommend.findViewById(R.id.carBluetooth).performClick();
        Intent set = shadowOf(recommend).getNextStartedActivity();
        assertEquals(SetChannelActivity.class.getName(), set.getComponent().getClassName());

        SetChannelActivity activity = Robolectric.buildActivity(SetChannelActivity.class, set).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectionFragment connection = (ConnectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);

        // the scan finds the transmitter
        BluetoothDevice device = adapter.getRemoteDevice("C9:36:01:00:00:01");
        shadowOf(device).setName("FM-car");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(found);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, connection.devices.size());

        // tapping it connects; once verified the frequency page shows the transmitter's frequency
        shadowOf(connection.deviceListView).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        BluetoothDeviceManager manager = activity.getDeviceManager();
        assertNotNull(manager.getBluetoothDeviceFmSenderManager());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(String.valueOf(shown), shown instanceof SendFmFragment);
        SendFmFragment send = (SendFmFragment) shown;
        assertEquals(87.5f, send.frequency, 0.01f);

        // saving sends the picked frequency to the transmitter
        final List<String> events = new ArrayList<String>();
        FmSenderManager.setOnFmSenderListener(new FmSenderManager.OnFmSenderListener() {
            @Override public void onFmChannelSet(boolean success) { events.add("set " + success); }
            @Override public void onFrequencyChanged(int channel) { events.add("ch " + channel); }
        });
        send.getView().findViewById(R.id.saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("set true"));

        manager.disconnect(device);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.getBluetoothDeviceConnected());
    }
}
