/*
 * Walks the car FM transmitter setup end to end in one test. It goes from the settings tab through
 * the guide to SetChannelActivity, fakes a Bluetooth scan with discovery broadcasts, connects to
 * the one device found, then pushes a frequency into the send page and saves it. Robolectric only
 * records started activities, so each next screen is built by hand from the intent the previous
 * one started. Main-looper idles between steps deliver the broadcasts and any posted work. The
 * test ends by disconnecting and checking that the manager reports no connected device.
 */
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
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.jiangtan.common.widget.WheelView;
import com.solvoza.jiangtan.modules.home.danxingben.MySettingFragment;
import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CarFmTransmitterTest {

    /** Settings → car radio → guide → scan, pick the transmitter; the frequency it reports shows on the wheel and is saved and sent. */
    @Test
    public void pickTransmitterAndSendFrequency() {
        // The app host is started before the adapter is enabled and any activity is built, so the
        // main activity sees an enabled Bluetooth adapter from its creation.
        AppHost.start();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(500);
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        // Tab index 3 is the settings tab, since MySettingFragment is looked up right after the
        // click. If several match, the loop keeps the last one.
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
        // Building the guide from the recorded intent passes on any extras the settings tab put in
        // it.
        BluetoothRecommendActivity recommend = Robolectric.buildActivity(BluetoothRecommendActivity.class, guide).setup().get();
        recommend.findViewById(R.id.carBluetooth).performClick();
        Intent set = shadowOf(recommend).getNextStartedActivity();
        assertEquals(SetChannelActivity.class.getName(), set.getComponent().getClassName());

        SetChannelActivity activity = Robolectric.buildActivity(SetChannelActivity.class, set).setup().get();
        // Idling runs the fragment work posted during setup, so the content container holds the
        // connection fragment by the time it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ConnectionFragment connection = (ConnectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);

        // the scan finds the transmitter
        BluetoothDevice device = adapter.getRemoteDevice("C9:36:01:00:00:01");
        // The device gets its name before it is broadcast as found.
        shadowOf(device).setName("FM-car");
        // The three broadcasts follow a real scan's order: started, one device found, finished.
        // They are only delivered to the app's receivers by the idle that follows, after which
        // exactly one device must be listed.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(found);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, connection.devices.size());

        // tapping it connects; once verified the frequency page shows the transmitter's frequency
        shadowOf(connection.deviceListView).performItemClick(0);
        // idleFor advances the main looper's clock by six seconds, so posted and delayed steps of
        // connecting and verifying run before the fragment swap is checked.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        BluetoothDeviceManager manager = activity.getDeviceManager();
        assertNotNull(manager.getBluetoothDeviceFmSenderManager());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The shown fragment's string form is the failure message, so a wrong page is named in the
        // failure.
        assertTrue(String.valueOf(shown), shown instanceof SendFmFragment);
        SendFmFragment send = (SendFmFragment) shown;

        // the transmitter reports 99.1 MHz: the wheel shows that row, and saving stores and sends it
        send.senderListener.onFrequencyChanged(99100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99.1", ((WheelView) send.getView().findViewById(R.id.wheelView)).getSelectedItem());
        // The toast count before saving is the baseline, so exactly two new toasts are required
        // whatever earlier screens showed.
        int toasts = ShadowToast.shownToastCount();
        send.getView().findViewById(R.id.saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved channel is read back from the app settings as the wheel's text.
        assertEquals("99.1", AppSettings.getInstance().getBaby());
        // "saved", then the transmitter's answer that it took the channel
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.set_channel_save_success), ShadowToast.getTextOfLatestToast());

        // The disconnect is given 300 ms of real time, then the main looper runs whatever it
        // posted. If the sleep is interrupted, the interrupt flag is set again.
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
