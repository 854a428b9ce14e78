/*
 * Hosts a connection fragment in the content container and builds the shared Bluetooth device
 * manager, which getDeviceManager hands out. onConnectionStateChanged records whether a device is
 * connected. On a connected state it also registers a ready listener bound to this activity. Back
 * finishes the activity at once instead of popping fragments.
 */
package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenvaria.lib.bluetooth.managers.BluetoothDeviceManager;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.refresh.FragmentRegistry;
import com.solvoza.jiangtan.common.widget.CustomTitleBar;
import com.solvoza.jiangtan.fragment.ConnectionFragment;

public class SetChannelActivity extends FragmentActivity implements OnClickListener{
	private Context context;
	BluetoothDeviceManager deviceManager;
	FragmentRegistry channelManager;
	private CustomTitleBar titleBar;

	public static void start(Context context) {
        Intent intent = new Intent(context,SetChannelActivity.class);
        context.startActivity(intent);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_set_new);
        titleBar = (CustomTitleBar) findViewById(R.id.titleBar);
		// The connection fragment is shown here and again at the end of onCreate. Each call
		// replaces the container and adds an entry to the back stack.
		showConnectionFragment();
        titleBar.showTitle();
        titleBar.setBackClickListener(new SetChannelCloseListener(this));

		setTitle("车听宝——蓝牙版");
		channelManager = FragmentRegistry.getInstance();
		// Until this line runs, getDeviceManager returns null.
		deviceManager = BluetoothDeviceManager.getInstance(this).setDeviceType(3).build();
		showConnectionFragment();
	}

    @Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void showConnectionFragment() {
        context = this;
        Log.i("SetChannelActivity", "进入蓝牙车载");
        ConnectionFragment connectionFragment = new ConnectionFragment();
        showFragment(connectionFragment);
	}
	
	/**
	 * Replaces whatever fragment is in R.id.content and pushes the transaction onto the back stack
	 * under an empty name. commit is asynchronous, so the fragment is attached later on the main
	 * thread.
	 */
	public final void showFragment(Fragment f) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, f);
        ft.addToBackStack("");
        ft.commit();
	}

	/**
	 * CONNECTED marks connected and registers a ready listener on the device manager.
	 * DISCONNECTED marks disconnected, and other values are ignored. The null check covers calls
	 * made before onCreate builds the manager.
	 */
	public final void onConnectionStateChanged(int state) {
		System.out.println("fragment调用connectionStateChanged----");
		switch (state) {
		case BluetoothDeviceManager.ConnectionState.CONNECTED:
			connected = true;
			if (deviceManager != null) {
				// A new listener bound to this activity is set on every CONNECTED report.
				deviceManager.setOnBluetoothDeviceManagerReadyListener(new BluetoothReadyListener(this));
			}

			break;

		case BluetoothDeviceManager.ConnectionState.DISCONNECTED:
			connected = false;
			break;
		default:
			break;
		}
	}
    @Override
    public void onClick(View v) {
    }
	
	private long lastBackTime = 0;
	private boolean connected;
	
	@Override
    public void onBackPressed() {
		// finish bypasses the fragment back stack, so one press leaves the screen however many
		// fragments were pushed.
		finish();
    }

	public final BluetoothDeviceManager getDeviceManager(){
		return deviceManager;
	}
	
}
