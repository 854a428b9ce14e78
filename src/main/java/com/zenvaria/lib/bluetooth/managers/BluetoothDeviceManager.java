/*
 * Connects an Android app to one kind of Bluetooth audio device, filters which devices it accepts,
 * and turns the device's raw frames and callbacks into calls on app-registered listeners. Callers
 * take the singleton from getInstance, call setDeviceType and the other setters, then build, which
 * starts BluetoothDeviceService, creates sIBluzDevice and registers this object for discovery and
 * connection callbacks. After onConnected, a second object, sBluzManager, reports readiness, and
 * only then are the mode, volume, EQ and hotplug callbacks wired in, a verification exchange
 * started and the firmware version requested. All state lives in static fields shared by the
 * singleton, cleared partly on disconnect by resetPartValues and fully by release.
 */
package com.zenvaria.lib.bluetooth.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.actions.ibluz.d.b_2;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.p;
import com.actions.ibluz.manager.q;
import com.actions.ibluz.manager.r;
import com.actions.ibluz.manager.s;
import com.zenvaria.lib.bluetooth.custom.managers.FmSenderManager;
import com.zenvaria.lib.bluetooth.entities.MusicFolder;
import com.zenvaria.lib.bluetooth.services.BluetoothDeviceService;
import com.zenvaria.lib.bluetooth.utils.CommandChannel;
import com.zenvaria.lib.bluetooth.utils.CommandDispatcher;
import com.zenvaria.lib.bluetooth.utils.CommandUtils;
import com.zenvaria.lib.bluetooth.utils.DeviceVerifier;
import com.zenvaria.lib.bluetooth.utils.DeviceWarning;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements two callback interfaces of the device library (discovery/connection and incoming
 * frames) and three manager callback interfaces (hotplug, global UI values, mode); build registers
 * the first two and the manager ready callback in onConnected registers the other three.
 */
public final class BluetoothDeviceManager implements b_2.a_2, BluzManagerData.e, BluzManagerData.g, BluzManagerData.h,
		b_2.b_3 {
	
	/**
	 * Created eagerly at class load; getInstance recreates it only after resetValues has set it to
	 * null.
	 */
	private static BluetoothDeviceManager sBluetoothDeviceManager = new BluetoothDeviceManager();
	/**
	 * Created in onConnected once a valid device connects, and set to null by release; every
	 * wrapper that touches it checks for null and does nothing or returns a default without it.
	 */
	static com.actions.ibluz.manager.a_2 sBluzManager;
	/**
	 * Created once in build according to sConnectionType; later build calls reuse it because of
	 * the null check there.
	 */
	static b_2 sIBluzDevice;
	private static p sIAlarmManager;
	private static q sIAuxManager;
	/**
	 * Assigned in onModeChanged when the reported mode matches sModeSetting minus 240; the other
	 * three manager fields are only ever cleared here.
	 */
	private static r sIMusicManager;
	private static s sIRadioManager;

	/**
	 * Filled from the device's version reply in onReady; stays null until that reply arrives.
	 */
	private static String sFirmwareVersion;
	
	/**
	 * Null on hardware without Bluetooth, in which case each adapter wrapper below returns false
	 * and build returns null.
	 */
	private static BluetoothAdapter sBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	static Handler sHandler;
	static Context sContext;
	/**
	 * Addresses already reported during the current discovery, used by onFound to report each
	 * device once; cleared when discovery finishes and replaced on disconnect.
	 */
	private static List<BluetoothDevice> sBluetoothDevicesFound = new ArrayList<BluetoothDevice>();
	

	/**
	 * Number of consecutive failure reports, counted separately for A2DP and SPP, before a failure
	 * is passed to the listener instead of retrying.
	 */
	private static final int MAX_CONNECTION_RETRY_TIMES = 3;
	/**
	 * Milliseconds used both for the connect timeout timer and for the delayed unverified-device
	 * warning posted in onConnected.
	 */
	private static final long TIMEOUT_CONNECTION = 5000;
	/**
	 * Failure counters for onConnectionStateChanged; they persist across attempts and are cleared
	 * only when they reach the limit or by resetValues.
	 */
	private static int sConnectionFailureTimesRetrySpp;
	private static int sConnectionFailureTimesRetryA2dp;
	/**
	 * One of the ConnectionType values; read only by build to choose how sIBluzDevice is created,
	 * so it must be set before build.
	 */
	private static int sConnectionType;
	/**
	 * Decides in build whether a disabled adapter is only reported (true) or an enable attempt is
	 * made first (false).
	 */
	private static boolean sIsBluetoothOperationNotice;

	/**
	 * Index 0 is the primary device type and is also used as the target of the verification and
	 * version requests; onReady additionally accepts index 1 when present.
	 */
	static int[] sDeviceTypes;
	private static boolean sIsSupportOffLineAlarm;
	private static boolean sIsPlugInCard;
	private static boolean sIsPlugInLineIn;
	private static boolean sIsPlugInUsb;
	/**
	 * Set in the manager ready callback of onConnected and cleared by resetPartValues on
	 * disconnect.
	 */
	static boolean sIsBluetoothDeviceManagerReady;
	/**
	 * Stays true until the first valid connection-state report; the connect timer reports TIMEOUT
	 * only while it is still true, and resetPartValues sets it back to true.
	 */
	static boolean sTimeoutConnection = true;

	/**
	 * The value -2 marks "no mode yet" and differs from Mode.UNKNOWN (-1), so the first real mode
	 * report always differs from sModeLastTime.
	 */
	private static int sModeCurrent = -2;
    /**
     * sModeLastTime suppresses repeated mode reports; sModeSetting holds the last mode requested
     * through setMode.
     */
    private static int sModeLastTime = -2, sModeSetting = -2;

    /**
     * Number of failed verification answers on the current connection; reset in resetPartValues.
     */
    private int mVerificateCount = 0;
    
	///////////////////////////////////////////////////////////////////////////
	//////////////////////////// Initialization methods ///////////////////////
	///////////////////////////////////////////////////////////////////////////
	public static BluetoothDeviceManager getInstance(Context context) {
		// A null context would otherwise fail later inside service start and device creation, so
		// it is rejected up front.
		if (context == null) {
			throw new RuntimeException("The context is null!");
		}
		// The application context is stored so that the static field does not hold on to an
		// Activity; it is overwritten on every call.
		sContext = context.getApplicationContext();
		
		// resetValues sets the singleton to null, so a fresh instance is made here if getInstance
		// is called again afterwards.
		if (sBluetoothDeviceManager == null) {
			sBluetoothDeviceManager = new BluetoothDeviceManager();
		}
		return sBluetoothDeviceManager;
	}

	private BluetoothDeviceManager() {
	}

	/**
	 * Copies the varargs into a new array so the caller cannot change the stored types later; a
	 * null or empty argument keeps the previous types, which build then checks.
	 */
	public final BluetoothDeviceManager setDeviceType(int... deviceTypes) {
		if (deviceTypes != null && deviceTypes.length > 0) {
			sDeviceTypes = new int[deviceTypes.length];
			for (int i = 0; i < deviceTypes.length; i++) {
				sDeviceTypes[i] = deviceTypes[i];
			}
		}
		return sBluetoothDeviceManager;
	}

	public final BluetoothDeviceManager setBluetoothOperationNotice(boolean notice) {
		sIsBluetoothOperationNotice = notice;
		return sBluetoothDeviceManager;
	}

	public final BluetoothDeviceManager setConnectionType(int connectionType) {
		sConnectionType = connectionType;
		return sBluetoothDeviceManager;
	}

	private static OnBluetoothDeviceBluetoothStatusChangedListener sOnBluetoothDeviceBluetoothStatusChangedListener;

	public final void setOnBluetoothDeviceBluetoothStatusChangedListener(OnBluetoothDeviceBluetoothStatusChangedListener listener) {
		sOnBluetoothDeviceBluetoothStatusChangedListener = listener;
	}

	/**
	 * Must run after getInstance and setDeviceType; it throws if the device types are missing and
	 * returns null when the phone has no Bluetooth adapter.
	 */
	public final BluetoothDeviceManager build() {
		BluetoothDeviceManager manager = null;
		if (!CommandUtils.isDeviceTypesSet(sDeviceTypes)) {
			throw new RuntimeException("When you try to initialize BluetoothDeviceManager, you should call the method setDeviceType(int... deviceType) after " + "the method getIntance(Context context) and before the method build() !");
		}
		if (sBluetoothAdapter == null) {
			com.b.a.a.a.a_2.b("Your device doesn't support Bluetooth!");
		} else {
			// The Handler is bound to the calling thread's looper, so build should run on the main
			// thread; onDisconnected and onConnected post to it later.
			sHandler = new Handler();
			sContext.startService(new Intent(sContext, BluetoothDeviceService.class));
			Map<Byte, Byte> map = new HashMap<Byte, Byte>();
			// Math.random() is below 1, so the cast yields 0 to 63 inclusive.
			int random = (int)(Math.random() * 0x40); //随机数 0~63
			// Example: random 5 gives key 5 + 64 = 69; any random in 0..63 gives a key in 64..127,
			// which fits a signed byte as a positive value.
			DeviceVerifier.verifyKey = (byte)(random + 0x40); //( 验证密钥 = 随机数 + 64 ) 必定为正数
			// Continuing the example, 69 >> 1 is 34 and 5 ^ 34 is 39, the answer onReady expects
			// to find at command[5]; since both operands are below 64 the result is also in 0..63.
			DeviceVerifier.verifyResponse = (byte) (random ^ (DeviceVerifier.verifyKey >> 1)); //( 验证解 = 随机值^(密钥/2) ) 必定为正数
			map.put(DeviceVerifier.verifyKey, DeviceVerifier.verifyResponse);
			if (sIBluzDevice == null) {
				// ConnectionType.DEFAULT and any unknown value fall to the one-argument factory
				// call.
				switch (sConnectionType) {
				case ConnectionType.SPP:
					sIBluzDevice = com.actions.ibluz.d.a_2.a(sContext, "SPP");
					break;
				case ConnectionType.SPP_ONLY:
					sIBluzDevice = com.actions.ibluz.d.a_2.a(sContext, "SPP_ONLY");
					break;
				case ConnectionType.BLE:
					sIBluzDevice = com.actions.ibluz.d.a_2.a(sContext, "BLE");
					break;
				default:
					sIBluzDevice = com.actions.ibluz.d.a_2.a(sContext);
				}
				// When d() returns false, the notice flag picks the reaction: with notices on only
				// STATE_NOT_ENABLE is reported, otherwise e() is called and STATE_ENABLE_FAILURE
				// is reported if it returns false.
				if (sIBluzDevice != null && !sIBluzDevice.d()) {
					if (sIsBluetoothOperationNotice) {
						if (sOnBluetoothDeviceBluetoothStatusChangedListener != null) {
							sOnBluetoothDeviceBluetoothStatusChangedListener.onBluetoothDeviceBluetoothStatusChanged(BluetoothStatus.STATE_NOT_ENABLE);
						}
					} else {
						if (!sIBluzDevice.e()) {
							if (sOnBluetoothDeviceBluetoothStatusChangedListener != null) {
								sOnBluetoothDeviceBluetoothStatusChangedListener.onBluetoothDeviceBluetoothStatusChanged(BluetoothStatus.STATE_ENABLE_FAILURE);
							}
						}
					}
				}
				// The casts pick which overload of a(...) receives this object, since the class
				// implements both callback interfaces of the device library.
				sIBluzDevice.a((b_2.b_3) this);
				sIBluzDevice.a((b_2.a_2) this);
			}
			manager = sBluetoothDeviceManager;
		}
		return manager;
	}

	static OnBluetoothDeviceManagerReadyListener sOnBluetoothDeviceManagerReadyListener;

	public final void setOnBluetoothDeviceManagerReadyListener(OnBluetoothDeviceManagerReadyListener listener) {
		sOnBluetoothDeviceManagerReadyListener = listener;
	}

	///////////////////////////////////////////////////////////////////////////
	//////////////////////////// Bluetooth methods ////////////////////////////
	///////////////////////////////////////////////////////////////////////////
	private static OnBluetoothDeviceDiscoveryListener sOnBluetoothDeviceDiscoveryListener;

	public final void setOnBluetoothDeviceDiscoveryListener(OnBluetoothDeviceDiscoveryListener listener) {
		sOnBluetoothDeviceDiscoveryListener = listener;
	}

	/**
	 * Adapter wrappers: each returns false when there is no adapter instead of throwing.
	 */
	public final boolean isBluetoothOperationNotice() {
		return sIsBluetoothOperationNotice;
	}

	public final boolean isBluetoothSupported() {
		return sBluetoothAdapter != null;
	}

	public final boolean isBluetoothEnabled() {
		return sBluetoothAdapter != null ? sBluetoothAdapter.isEnabled() : false;
	}

	public final boolean enableBluetooth() {
		return sBluetoothAdapter != null ? sBluetoothAdapter.enable() : false;
	}

	public final boolean disableBluetooth() {
		return sBluetoothAdapter != null ? sBluetoothAdapter.disable() : false;
	}

	public final boolean isDiscovering() {
		return sBluetoothAdapter != null ? sBluetoothAdapter.isDiscovering() : false;
	}

	public final boolean startDiscovery() {
		return sBluetoothAdapter != null ? sBluetoothAdapter.startDiscovery() : false;
	}

	public final boolean cancelDiscovery() {
		return sBluetoothAdapter != null ? sBluetoothAdapter.cancelDiscovery() : false;
	}

	static OnBluetoothDeviceConnectionStateChangedListener sOnBluetoothDeviceConnectionStateChangedListener;

	public final void setOnBluetoothDeviceConnectionStateChangedListener(OnBluetoothDeviceConnectionStateChangedListener listener) {
		sOnBluetoothDeviceConnectionStateChangedListener = listener;
	}

	/**
	 * Discovery is cancelled first, then a one-shot timer is started before the connect call, so a
	 * connection that produces no state report within TIMEOUT_CONNECTION ms is reported as
	 * TIMEOUT.
	 */
	public final void connect(final BluetoothDevice device) {
		if (isDiscovering()) {
			cancelDiscovery();
		}
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Cancelling the Timer inside its own task ends its background thread after this
				// single run.
				timer.cancel();
				if (sTimeoutConnection) {
					// The listener is called on the Timer thread, not on the main thread.
					if (sOnBluetoothDeviceConnectionStateChangedListener != null) {
						sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.TIMEOUT);
					}
				}
			}
		}, TIMEOUT_CONNECTION);
		// Without sIBluzDevice (build not yet run) the timer still fires and may report TIMEOUT.
		if (sIBluzDevice != null) {
			sIBluzDevice.a(device);
		}
	}

	public final void disconnect(final BluetoothDevice device) {
		if (sIBluzDevice != null) {
			// The disconnect call runs on a new thread so the caller is not blocked by it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					sIBluzDevice.b(device);
				}
			}).start();
		}
	}

	/**
	 * Both getters return null before build; onConnected and onReady use
	 * getBluetoothDeviceConnected to decide whether a device is usable.
	 */
	public final BluetoothDevice getBluetoothDeviceConnectedA2dp() {
		return sIBluzDevice != null ? sIBluzDevice.a() : null;
	}

	public final BluetoothDevice getBluetoothDeviceConnected() {
		return sIBluzDevice != null ? sIBluzDevice.g() : null;
	}

	///////////////////////////////////////////////////////////////////////////
	/////////////////// Set up global UI data changed listener ////////////////
	///////////////////////////////////////////////////////////////////////////
	private static OnBluetoothDeviceGlobalUIChangedListener sOnBluetoothDeviceGlobalUIChangedListener;

	public final void setOnBluetoothDeviceGlobalUIChangedListener(OnBluetoothDeviceGlobalUIChangedListener listener) {
		sOnBluetoothDeviceGlobalUIChangedListener = listener;
	}

	private static OnBluetoothDeviceHotplugChangedListener sOnBluetoothDeviceHotplugChangedListener;

	public final void setOnBluetoothDeviceHotplugChangedListener(OnBluetoothDeviceHotplugChangedListener listener) {
		sOnBluetoothDeviceHotplugChangedListener = listener;
	}

	///////////////////////////////////////////////////////////////////////////
	/////////////////// Check if your required feature is supported ///////////
	///////////////////////////////////////////////////////////////////////////
	public final boolean isReady() {
		return sIsBluetoothDeviceManagerReady;
	}
	
	/**
	 * OFF_LINE_ALARM is answered from a flag set by dealWithGeneralCommand; every other feature is
	 * delegated to sBluzManager and is false before a device is connected.
	 */
	public final boolean isSupport(int feature) {
		boolean flag = false;
		switch (feature) {
		case Feature.OFF_LINE_ALARM:
			flag = sIsSupportOffLineAlarm;
			break;
		default:
			flag = sBluzManager != null ? sBluzManager.e(feature) : false;
		}
		return flag;
	}

	///////////////////////////////////////////////////////////////////////////
	///////////////// Get whether the current device contents changed /////////
	///////////////////////////////////////////////////////////////////////////
	public final boolean isContentChanged() {
		return sBluzManager != null ? sBluzManager.e() : false;
	}

	///////////////////////////////////////////////////////////////////////////
	//////////////////////////// Device hotplug methods ///////////////////////
	///////////////////////////////////////////////////////////////////////////
	public final boolean isDevicePlugIn(int device) {
		boolean flag = false;
		switch (device) {
		case DevicePlugin.CARD:
			flag = sIsPlugInCard;
			break;
		case DevicePlugin.LINE_IN:
			flag = sIsPlugInLineIn;
			break;
		case DevicePlugin.USB:
			flag = sIsPlugInUsb;
            break;
		}
		return flag;
	}

	///////////////////////////////////////////////////////////////////////////
	//////////////////////////// Common methods ///////////////////////////////
	///////////////////////////////////////////////////////////////////////////
	public final void setForeground(boolean isForeground) {
		if (isForeground) {
			if (getBluetoothDeviceConnectedA2dp() != null) {
				if (getBluetoothDeviceConnected() == null) {
					new Thread(new Runnable() {
		                @Override
		                public void run() {
		                    startDiscovery();
			                connect(getBluetoothDeviceConnectedA2dp());
			                try {
			                    Thread.sleep(500);
                            } catch (InterruptedException e) {
	                            e.printStackTrace();
                            }
			                cancelDiscovery();
		                }
		            }).start();
				}
			}
		}
	}

	/**
	 * sModeSetting is stored first because onModeChanged compares against it.
	 */
	public final void setMode(int mode) {
		sModeSetting = mode;
		// When the device is already in the requested mode no command is sent; onModeChanged would
		// not report an unchanged mode, so the listener is told directly.
		if (sModeCurrent == mode) {
			onModeChanged(mode);
			if (sOnBluetoothDeviceGlobalUIChangedListener != null) {
				sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceModeChanged(mode);
			}
		} else {
			if (sBluzManager != null) {
				sBluzManager.b(mode);
			}
		}
	}
	
	public final void setVolume(int volume) {
		if(sBluzManager!=null){
			// Accepts 0 to 31 inclusive; other values are not sent and only a message is passed to
			// a_2.b.
			if(volume>=0&&volume<=31){
				sBluzManager.c(volume);
			}
			else{
				com.b.a.a.a.a_2.b("The value of the volume you set is not correct!");
			}
		}
	}

	public final void switchMute() {
		if (sBluzManager != null) {
			sBluzManager.b();
		}
	}
	
	/**
	 * The array is passed on unchecked apart from null; its length and value ranges are left to
	 * sBluzManager.
	 */
	public final void setCustomEQ(int[] values) {
		if (sBluzManager != null) {
			if (values != null) {
				sBluzManager.a(values);
			} else {
				com.b.a.a.a.a_2.b("The custom EQ value you set is not correct!");
			}
		}
	}
	
	public final void setBluetoothDeviceName(String name) {
		if (name != null) {
			// The limit counts Java chars, not encoded bytes: 30 CJK characters pass the check but
			// encode to 90 UTF-8 bytes. Null or longer names are ignored without notice.
			if (name.length() <= 30) {
				try {
	                // The device answers through a general frame that dealWithGeneralCommand turns
	                // into onBluetoothDeviceNameChanged.
	                CommandUtils.send(CommandUtils.buildDeviceNameCommand(BluetoothDeviceNameType.A2DP, name.getBytes("UTF-8")));
                } catch (UnsupportedEncodingException e) {
	                e.printStackTrace();
                }
			}
		}
	}
	
	public final void setBLEDeviceName(String name) {
		if (name != null) {
			if (name.length() <= 30) {
				try {
					CommandUtils.send(CommandUtils.buildDeviceNameCommand(BluetoothDeviceNameType.BLE, name.getBytes("UTF-8")));
                } catch (UnsupportedEncodingException e) {
	                e.printStackTrace();
                }
			}
		}
	}
	
	/**
	 * Keeps bytes 2 to 4 and the payload between index 5 and the last byte, rewriting the first
	 * two bytes and the last one. Example: an 8-byte input gives payload length 2 and an 8-byte
	 * frame 13, 8, c[2], c[3], c[4], c[5], c[6], 14; a 6-byte input gives an empty payload.
	 */
	public final void setCustomCommandDebug(byte command[]) {
		if (command.length > 5) {
			byte[] data = new byte[command.length - 6];
			System.arraycopy(command, 5, data, 0, data.length);
			// Rebuild the frame: 13, length, device type, command type, command, data, 14
			int length = data.length + 6;
			byte[] debugCommand = new byte[length];
			debugCommand[0] = 13;
			debugCommand[1] = (byte) length;
			debugCommand[2] = command[2];
			debugCommand[3] = command[3];
			debugCommand[4] = command[4];
			for (int i = 0; i < data.length; i++) {
				debugCommand[i + 5] = data[i];
			}
			debugCommand[length - 1] = 14;
			CommandUtils.send(debugCommand);
		}
	}
	
	public final void setSystemTime() {
		if (sBluzManager != null) {
			sBluzManager.a();
		}
	}
	
	/**
	 * Null calendars are not forwarded; only a message is passed to a_2.b.
	 */
	public final void setSystemTime(Calendar calendar) {
		if (sBluzManager != null) {
			if (calendar != null) {
				sBluzManager.a(calendar);
			} else {
				com.b.a.a.a.a_2.b("The calendar you set is not correct!");
			}
		}
	}

	public final void setEQMode(int mode) {
		if (sBluzManager != null) {
			sBluzManager.d(mode);
		}
	}

	/**
	 * Returns null, not an empty list, while no device manager exists.
	 */
	public final List<MusicFolder> getMusicFolder() {
		return sBluzManager != null ? MusicFolder.of(sBluzManager.d()) : null;
	}

	/**
	 * Returns -2 before the first mode report and Mode.RECORD for any of the recording modes 11,
	 * 12 and 13.
	 */
	public final int getCurrentMode() {
		return sModeCurrent;
	}

	public final String getFirmwareVersion() {
		return sFirmwareVersion;
	}

	public final void sleep() {
		// The first argument, 255, equals DeviceType.ALL.
		CommandUtils.send(CommandUtils.buildCommand(255, 3, 1, 1));
	}
	
	/**
	 * Does nothing unless a device manager exists, and ends the whole process with System.exit.
	 */
	public final void release() {
		if (sBluzManager != null) {
			sContext.stopService(new Intent(sContext, BluetoothDeviceService.class));
			sBluzManager.c();
			sBluzManager = null;
			// resetValues sets sBluzManager to null before resetPartValues runs, so c() is not
			// called a second time there.
			resetValues();
			resetPartValues();
			DeviceWarning.dismiss();
			System.exit(0);
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	////////////////// Methods for each manager of the Bluetooth //////////////
	///////////////////////////////////////////////////////////////////////////
	static OnBluetoothDeviceCardMusicManagerReadyListener sOnBluetoothDeviceCardMusicManagerReadyListener;

	public final void setOnBluetoothDeviceCardMusicManagerReadyListener(OnBluetoothDeviceCardMusicManagerReadyListener listener) {
		sOnBluetoothDeviceCardMusicManagerReadyListener = listener;
	}

	private static OnBluetoothDeviceUsbMusicManagerReadyListener sOnBluetoothDeviceUsbMusicManagerReadyListener;

	public final void setOnBluetoothDeviceUsbMusicManagerReadyListener(OnBluetoothDeviceUsbMusicManagerReadyListener listener) {
		sOnBluetoothDeviceUsbMusicManagerReadyListener = listener;
	}

	private static OnBluetoothDeviceRadioManagerReadyListener sOnBluetoothDeviceRadioManagerReadyListener;

	public final void setOnBluetoothDeviceRadioManagerReadyListener(OnBluetoothDeviceRadioManagerReadyListener listener) {
		sOnBluetoothDeviceRadioManagerReadyListener = listener;
	}
	
	private static OnBluetoothDeviceAlarmManagerReadyListener sOnBluetoothDeviceAlarmManagerReadyListener;

	public final void setOnBluetoothDeviceAlarmManagerReadyListener(OnBluetoothDeviceAlarmManagerReadyListener listener) {
		sOnBluetoothDeviceAlarmManagerReadyListener = listener;
	}
	
	private static OnBluetoothDeviceAuxManagerReadyListener sOnBluetoothDeviceAuxManagerReadyListener;

	public final void setOnBluetoothDeviceAuxManagerReadyListener(OnBluetoothDeviceAuxManagerReadyListener listener) {
		sOnBluetoothDeviceAuxManagerReadyListener = listener;
	}
	
	public final OnBluetoothDeviceBluetoothStatusChangedListener getOnBluetoothDeviceBluetoothStatusListener() {
		return sOnBluetoothDeviceBluetoothStatusChangedListener;
	}

	/**
	 * Ready flags for the per-mode managers; only the card-music flag is set in the shown code (in
	 * onModeChanged), and all are cleared by resetPartValues.
	 */
	private static boolean sIsBluetoothDeviceCardMusicManagerReady;
	private static boolean sIsBluetoothDeviceUsbMusicManagerReady;
	private static boolean sIsBluetoothDeviceRadioManagerReady;
	private static boolean sIsBluetoothDeviceAlarmManagerReady;
	private static boolean sIsBluetoothDeviceAuxManagerReady;

	public final boolean isBluetoothDeviceCardMusicManagerReady() {
		return sIsBluetoothDeviceCardMusicManagerReady;
	}
	
	public final boolean isBluetoothDeviceAlarmManagerReady() {
		return sIsBluetoothDeviceAlarmManagerReady;
	}
	
	public final boolean isBluetoothDeviceAuxManagerReady() {
		return sIsBluetoothDeviceAuxManagerReady;
	}
	
	public final boolean isBluetoothDeviceUsbMusicManagerReady() {
		return sIsBluetoothDeviceUsbMusicManagerReady;
	}
	
	public final boolean isBluetoothDeviceRadioManagerReady() {
		return sIsBluetoothDeviceRadioManagerReady;
	}

	@Override
	public final void onDiscoveryStarted() {
		if (sOnBluetoothDeviceDiscoveryListener != null) {
			sOnBluetoothDeviceDiscoveryListener.onBluetoothDeviceDiscoveryStarted();
		}
	}

	@Override
	public final void onFound(BluetoothDevice device) {
		if (sOnBluetoothDeviceDiscoveryListener != null) {
			if (device != null) {
				String address = device.getAddress();
				if (BluetoothAdapter.checkBluetoothAddress(address) && isMacAddressValid(address)) {
					if (sBluetoothDevicesFound != null) {
						boolean existed = false;
						// Addresses are compared case-insensitively so the same device is reported
						// at most once per discovery session.
						for (BluetoothDevice d : sBluetoothDevicesFound) {
							if (d.getAddress().equalsIgnoreCase(device.getAddress())) {
								existed = true;
							}
						}
						if (!existed) {
							sBluetoothDevicesFound.add(device);
							sOnBluetoothDeviceDiscoveryListener.onBluetoothDeviceDiscoveryFound(device);
						}
					}
				}
			}
		}
	}

	@Override
	public final void onDiscoveryFinished() {
		if (sOnBluetoothDeviceDiscoveryListener != null) {
			sOnBluetoothDeviceDiscoveryListener.onBluetoothDeviceDiscoveryFinished();
		}
		// Clearing the list lets the same devices be reported again in the next discovery session.
		if (sBluetoothDevicesFound != null) {
			sBluetoothDevicesFound.clear();
		}
	}

	@Override
	public final void onCardChanged(boolean isPlugIn) {
		sIsPlugInCard = isPlugIn;
		if (sOnBluetoothDeviceHotplugChangedListener != null) {
			sOnBluetoothDeviceHotplugChangedListener.onBluetoothDeviceCardPlugChanged(isPlugIn);
		}
	}

	@Override
	public final void onLineinChanged(boolean isPlugIn) {
		sIsPlugInLineIn = isPlugIn;
		if (sOnBluetoothDeviceHotplugChangedListener != null) {
			sOnBluetoothDeviceHotplugChangedListener.onBluetoothDeviceLineInPlugChanged(isPlugIn);
		}
	}

	@Override
	public final void onUhostChanged(boolean isPlugIn) {
		sIsPlugInUsb = isPlugIn;
		if (sOnBluetoothDeviceHotplugChangedListener != null) {
			sOnBluetoothDeviceHotplugChangedListener.onBluetoothDeviceUhostPlugChanged(isPlugIn);
		}
	}

	@Override
	public final void onConnectionStateChanged(BluetoothDevice device, int state) {
		if (device != null) {
			String address = device.getAddress();
			// Only devices with the accepted address prefix are handled; any such report stops the
			// pending connect timer from reporting TIMEOUT.
			if (address != null && isMacAddressValid(address)) {
				sTimeoutConnection = false;
				if (sOnBluetoothDeviceConnectionStateChangedListener != null) {
					// Map the device library's connection states to ConnectionState
					switch (state) {
					case 1:
						sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.A2DP_CONNECTED);
						break;
					case 2:
						sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.A2DP_CONNECTING);
						break;
					case 3:
						sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.A2DP_DISCONNECTED);
						break;
					case 4:
						// Example: the first and second failure reports call connect again (each
						// starting a new timer); the third resets the counter to 0 and reports
						// A2DP_FAILURE.
						if (++sConnectionFailureTimesRetryA2dp == MAX_CONNECTION_RETRY_TIMES) {
							sConnectionFailureTimesRetryA2dp = 0;
							sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.A2DP_FAILURE);
						} else {
							connect(device);
						}
						break;
					case 5:
						sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.A2DP_PAIRING);
						break;
					case 11:
						sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.SPP_CONNECTED);
						break;
					case 12:
						sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.SPP_CONNECTING);
						break;
					case 13:
						sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.SPP_DISCONNECTED);
						break;
					case 14:
						// Same counting as for A2DP; after the third SPP failure an existing A2DP
						// link to the device is also dropped.
						if (++sConnectionFailureTimesRetrySpp == MAX_CONNECTION_RETRY_TIMES) {
							sConnectionFailureTimesRetrySpp = 0;
							sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.SPP_FAILURE);
							if (getBluetoothDeviceConnectedA2dp() != null) {
								disconnect(device);
							}
						} else {
							connect(device);
						}
						break;
					}
				}
			}
		}
	}
	
	@Override
    public final void onReady(int channel, int deviceType, int commandType, byte[] command) {
		com.b.a.a.a.a_2.a("Device sends command to App", "original command:", command);
		BluetoothDevice device = sBluetoothDeviceManager.getBluetoothDeviceConnected();
		// Frames are ignored unless a connected device with the accepted address prefix exists and
		// the frame arrives on the app channel.
		if (isBluetoothDeviceValid(device)) {
			if (channel == CommandChannel.APP_CHANNEL) {
				//-----收到有效命令，但还不知道是哪一种设备类型
				if (CommandUtils.isValidCommand(command) && command.length > 2) {
					// command[2] is the device type byte. A frame passes when that byte is not
					// DEFAULT and either the primary type is ALL or it equals the first or, when
					// present, the second configured type.
					if ( (command[2] != DeviceType.DEFAULT && sDeviceTypes[0] == DeviceType.ALL) ||
					 	 (command[2] != DeviceType.DEFAULT && command[2] == sDeviceTypes[0]) ||
						 (sDeviceTypes.length >= 2 && command[2] != DeviceType.DEFAULT && command[2] == sDeviceTypes[1]) ) {
						// Example: a frame with bytes 3 and 4 equal to 1 and byte 5 equal to 39
						// matches the answer computed in build for random 5 and closes any
						// warning.
						if (command.length > 5 && command[3] == 1 && command[4] == 1) {//*接收验证服务
							if (DeviceVerifier.verifyResponse == (int)command[5]) { //如果传回给APP的验证解与 原先应用内获得的密钥 所得到的验证码匹配 则成功
								com.b.a.a.a.a_2.a("The verification with device is OK!");
								DeviceWarning.dismiss();
							} else if (++mVerificateCount < 3) {
                                DeviceVerifier.verify(sDeviceTypes);
                            } else {
								DeviceWarning.show(sContext, "WARNING，please use the offical device!");
							}
						}
						if (command.length > 4 && command[3] == 2 && command[4] == 1){ //接收firmware version服务，command[3] 和 command[4] 为 2 , 1
							// A 7-byte reply carries one version byte, e.g. 3 gives "3"; a 9-byte
							// reply carries three, e.g. 1, 2, 0 gives "1.2.0". Other lengths leave
							// the version unchanged.
							if (command.length == 7) {
								sFirmwareVersion = new StringBuilder().append(command[5]).toString();
							}
							if (command.length == 9) {
								sFirmwareVersion = new StringBuilder().append(command[5]).append(".").
								append(command[6]).append(".").
								append(command[7]).toString();
							}
						}
						CommandDispatcher.dispatch(command);
					} else if ( command[2] != DeviceType.DEFAULT && command[2] == -1 ) {
					    dealWithGeneralCommand(command);
                    } else {
						DeviceWarning.show(sContext, "WARNING，please use the offical device!");
					}
					// Every valid frame, whichever branch handled it, is also passed raw to the
					// global UI listener.
					com.b.a.a.a.a_2.a("Device sends command to App", "the valid command is:", command);
					if (command.length > 0) {
						if (sOnBluetoothDeviceGlobalUIChangedListener != null) {
							sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceFeedBackCommand(command);
						}
					}
				}
			}
		}
	}

    /**
     * Handles frames whose type byte is -1. Bytes 3 and 4 select the command; byte 5 and, for
     * names, byte 6 carry the result.
     */
    private void dealWithGeneralCommand(byte[] command) {
        if (CommandUtils.isValidCommand(command) && command.length >= 4) {
            switch (command[3]) {
            case 2:
                if (command.length >= 5) {
                    switch (command[4]) {
                    case 1:
                        // Only a 7-byte frame changes the flag: byte 5 equal to 1 sets
                        // offline-alarm support, 2 clears it, anything else leaves it as it was.
                        if (command.length == 7) {
                            if (command[5] == 1) {
                                sIsSupportOffLineAlarm = true;
                            } else if (command[5] == 2) {
                                sIsSupportOffLineAlarm = false;
                            } else {
                                com.b.a.a.a.a_2.a("命令无效！");
                            }
                        }
                        break;
                    default:
                        break;
                    }
                }
                break;
            case 4:
                if (command.length >= 5) {
                    switch (command[4]) {
                    case 2:
                        if (sOnBluetoothDeviceGlobalUIChangedListener != null) {
                            if (command.length >= 7) {
                                // Byte 5 matches the BluetoothDeviceNameType values and byte 6
                                // gives the result, 1 for true and 2 for false. Example: bytes 4,
                                // 2, 2, 1 at positions 3 to 6 report a BLE name change with true.
                                switch (command[5]) {
                                case 1:
                                    if (command[6] == 1) {
                                        sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceNameChanged(BluetoothDeviceNameType.A2DP, true);
                                    } else if (command[6] == 2) {
                                        sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceNameChanged(BluetoothDeviceNameType.A2DP, false);
                                    } else {
                                        com.b.a.a.a.a_2.a("命令错误！");
                                    }
                                    break;
                                case 2:
                                    if (command[6] == 1) {
                                        sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceNameChanged(BluetoothDeviceNameType.BLE, true);
                                    } else if (command[6] == 2) {
                                        sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceNameChanged(BluetoothDeviceNameType.BLE, false);
                                    } else {
                                        com.b.a.a.a.a_2.a("命令错误！");
                                    }
                                    break;
                                default:
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                    }
                }
                break;
            }
        }
    }
	
	@Override
	public final void onBatteryChanged(final int stage, final boolean isCharging) {
			if (sOnBluetoothDeviceGlobalUIChangedListener != null) {
				sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceBatteryChanged(stage, isCharging);
			}
	}

	@Override
	public final void onEQChanged(int eqMode) {
		if (sOnBluetoothDeviceGlobalUIChangedListener != null) {
			sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceEQChanged(eqMode);
		}
	}

	@Override
	public final void onConnected(final BluetoothDevice device) {
		// Set before the address check, and read by the delayed warning posted below.
		DeviceWarning.connected = true;
		if (isBluetoothDeviceValid(device)) {
			if (sOnBluetoothDeviceConnectionStateChangedListener != null) {
				sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.CONNECTED);
			}
			
			// The manager needs the live sIBluzDevice; its ready callback finishes the setup, so
			// feature and mode calls made before that callback reach a manager whose listeners are
			// not yet registered.
			sBluzManager = new com.actions.ibluz.manager.a_2(sIBluzDevice, new BluzManagerData.j() {
				@Override
				public void onReady() {
					sIsBluetoothDeviceManagerReady = true;
					instantiateCustomManagers();
					if (sBluzManager != null) {
						// CommandUtils is given the manager here, so CommandUtils.send used by the
						// other methods depends on this step having run.
						CommandUtils.setBluzManager(sBluzManager);
						sBluzManager.a((BluzManagerData.g) BluetoothDeviceManager.this);
						sBluzManager.a((BluzManagerData.e) BluetoothDeviceManager.this);
						sBluzManager.a((BluzManagerData.h) BluetoothDeviceManager.this);
						DeviceVerifier.verify(sDeviceTypes); //向设备发起验证
                        try {
	                        // Pauses 30 ms between the verification request and the version
	                        // request, on whatever thread delivers this callback.
	                        Thread.sleep(30);
                        } catch (InterruptedException e) {
	                        e.printStackTrace();
                        }

						// Asks the primary device type for its version; the reply is parsed in
						// onReady.
						CommandUtils.send(CommandUtils.buildCommand(sDeviceTypes[0], 2, 1, 0, 0, 0));
						com.b.a.a.a.a_2.a("APP sends command to Device", "get version which format is *.*.*:", CommandUtils.buildCommand(sDeviceTypes[0], 2, 1, 0, 0, 0));
                        // If DeviceWarning.connected is still true after TIMEOUT_CONNECTION ms,
                        // the warning dialog is shown on the thread that ran build.
                        sHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (DeviceWarning.connected) {
                                    DeviceWarning.show(sContext, "WARNING，please use the offical device!");
                                }
                            }
                        }, TIMEOUT_CONNECTION);
						if (sOnBluetoothDeviceManagerReadyListener != null) {
							sOnBluetoothDeviceManagerReadyListener.onBluetoothDeviceManagerReady();
						}
					}
				
				}
			});
		}
	}
	
	@Override
	public final void onModeChanged(int newMode) {
        //录音相关模式统一映射为 RECORD
        if (newMode == 11 || newMode == 12 || newMode == 13) {
            newMode = Mode.RECORD;
        }
		sModeCurrent = newMode;
		// Repeated reports of the same mode are not passed on; the assignment in this branch
		// leaves the value unchanged.
		if (sModeCurrent == sModeLastTime) {
			sModeLastTime = sModeCurrent;
		} else {
			sModeLastTime = sModeCurrent;
			if (sOnBluetoothDeviceGlobalUIChangedListener != null) {
				// Example: after setMode(241), a report of mode 1 (CARD) gives 241 - 240 = 1, so
				// the card music manager is requested and 241, not 1, is reported to the listener.
				if (sModeSetting-240==sModeCurrent ) {
					// The result is kept in sIMusicManager; the card-music ready flag and listener
					// are set only when the callback fires.
					sIMusicManager = sBluzManager.a(new BluzManagerData.j() {
						@Override
						public void onReady() {
							sIsBluetoothDeviceCardMusicManagerReady = true;
							if (sOnBluetoothDeviceCardMusicManagerReadyListener != null) {
								sOnBluetoothDeviceCardMusicManagerReadyListener.onBluetoothDeviceCardMusicManagerReady();
							}
						}
					});
					sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceModeChanged(sModeSetting);
				} else {
					sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceModeChanged(sModeCurrent);
				}
			}
		}
	}

	/**
	 * Clears the ready flags of every manager except the one belonging to the given mode; other
	 * modes, such as A2DP or RECORD, change nothing.
	 */
	private void resetManagerReadyStatus(int mode) {
		switch (mode) {
		case Mode.USB:
			sIsBluetoothDeviceCardMusicManagerReady = false;
			sIsBluetoothDeviceAlarmManagerReady = false;
			sIsBluetoothDeviceAuxManagerReady = false;
			sIsBluetoothDeviceRadioManagerReady = false;
			break;
		case Mode.CARD:
			sIsBluetoothDeviceUsbMusicManagerReady = false;
			sIsBluetoothDeviceAlarmManagerReady = false;
			sIsBluetoothDeviceAuxManagerReady = false;
			sIsBluetoothDeviceRadioManagerReady = false;
			break;
		case Mode.LINE_IN:
			sIsBluetoothDeviceCardMusicManagerReady = false;
			sIsBluetoothDeviceUsbMusicManagerReady = false;
			sIsBluetoothDeviceAlarmManagerReady = false;
			sIsBluetoothDeviceRadioManagerReady = false;
			break;
		case Mode.RADIO:
			sIsBluetoothDeviceCardMusicManagerReady = false;
			sIsBluetoothDeviceUsbMusicManagerReady = false;
			sIsBluetoothDeviceAlarmManagerReady = false;
			sIsBluetoothDeviceAuxManagerReady = false;
			break;
		case Mode.ALARM:
			sIsBluetoothDeviceCardMusicManagerReady = false;
			sIsBluetoothDeviceUsbMusicManagerReady = false;
			sIsBluetoothDeviceAuxManagerReady = false;
			sIsBluetoothDeviceRadioManagerReady = false;
			break;
		}
	}

	@Override
	public final void onVolumeChanged(int volume, boolean isMuted) {
		if (sOnBluetoothDeviceGlobalUIChangedListener != null) {
			sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceVolumeChanged(volume, isMuted);
		}
	}

	@Override
	public final void onDisconnected(final BluetoothDevice device) {
		if (isBluetoothDeviceValid(device)) {
			if (sOnBluetoothDeviceConnectionStateChangedListener != null) {
				// Posted to sHandler so the listener runs on the thread that called build rather
				// than on the library's callback thread.
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						sOnBluetoothDeviceConnectionStateChangedListener.onBluetoothDeviceConnectionStateChanged(device, ConnectionState.DISCONNECTED);
					}
				});
			}
			// Drops per-connection state but keeps listeners, device types and the singleton, so a
			// later connect can reuse the same setup.
			resetPartValues();
		}
	}

	/**
	 * Null devices or addresses are treated as invalid instead of failing.
	 */
	private boolean isBluetoothDeviceValid(BluetoothDevice device) {
		if (device != null) {
			if (device.getAddress() != null) {
				return isMacAddressValid(device.getAddress());
			}
		}
		return false;
	}

	//只接受此 MAC 地址前缀的设备
	private boolean isMacAddressValid(String macAddress) {
		// startsWith is case-sensitive; addresses that pass BluetoothAdapter.checkBluetoothAddress
		// use upper-case hex, which matches this upper-case prefix.
		return macAddress.startsWith("C9:36:01");

	}

	/**
	 * Used only by release; it also sets the singleton and sBluzManager to null, so getInstance
	 * and build must run again before further use.
	 */
	private void resetValues() {
		sConnectionFailureTimesRetryA2dp = 0;
		sConnectionFailureTimesRetrySpp = 0;
		sConnectionType = 0;
		sIsBluetoothOperationNotice = false;
		sFirmwareVersion = null;
		sIsSupportOffLineAlarm = false;
		sIsPlugInCard = false;
		sIsPlugInLineIn = false;
		sIsPlugInUsb = false;
		sIMusicManager = null;
		sIRadioManager = null;
		sIAlarmManager = null;
		sIAuxManager = null;
		sBluzManager = null;
		sBluetoothDeviceManager = null;
	}
	
	/**
	 * Runs on every disconnect and at the end of release; a new list replaces the old one so
	 * references held from the previous session are not changed.
	 */
	private void resetPartValues() {
		sIsBluetoothDeviceManagerReady = false;
		sBluetoothDevicesFound = new ArrayList<BluetoothDevice>();
		sTimeoutConnection = true;
		sModeCurrent = -2;
        sModeSetting = -2;
        sModeLastTime = -2;
        mVerificateCount = 0;
        DeviceWarning.dismiss();
		sIsBluetoothDeviceAlarmManagerReady = false;
		sIsBluetoothDeviceAuxManagerReady = false;
		sIsBluetoothDeviceCardMusicManagerReady = false;
		sIsBluetoothDeviceUsbMusicManagerReady = false;
		sIsBluetoothDeviceRadioManagerReady = false;
		sBluetoothDeviceFmSenderManager = null;
		// Only reached with a non-null manager on disconnect, because release sets it to null
		// before calling this.
		if (sBluzManager != null) {
			sBluzManager.c();
		}
	}

	private static FmSenderManager sBluetoothDeviceFmSenderManager;
	
	////////////////////////////////////////////////////////////////////////
	//////////////// Custom manager instantiation methods //////////////////
	////////////////////////////////////////////////////////////////////////
	final void instantiateCustomManagers() {
		// Called from the manager ready callback, so getBluetoothDeviceFmSenderManager returns
		// null before the device is ready and again after a disconnect.
		sBluetoothDeviceFmSenderManager = FmSenderManager.create();
	}
	
	/**
	 * @return The instance of the FmSender Manager of the Bluetooth
	 */
	public final FmSenderManager getBluetoothDeviceFmSenderManager() {
		return sBluetoothDeviceFmSenderManager;
	}
	
	//////////////////////////////////////////////////////////////
	/////////////////////// Inner classes ////////////////////////
	//////////////////////////////////////////////////////////////
	public static final class Mode {
		public static final int A2DP = 0;
		public static final int CARD = 1;
		public static final int USB = 2;
		public static final int LINE_IN = 3;
		public static final int RADIO = 4;
		public static final int URECORD = 9;
		public static final int ALARM = 8;
		public static final int CRECORD = 10;
		public static final int RECORD = 20;

		public static final int UNKNOWN = -1;
	}
	
	/**
	 * Values for setConnectionType, read by build.
	 */
	public static final class ConnectionType {
		public static final int DEFAULT = 0;
		public static final int SPP = 1;
		public static final int SPP_ONLY = 2;
		public static final int BLE = 3;
	}
	
	/**
	 * Used both when sending a name command and as the type argument of
	 * onBluetoothDeviceNameChanged; the values match byte 5 of the device's name reply.
	 */
	public static final class BluetoothDeviceNameType {
		public static final int A2DP = 1;
		public static final int BLE = 2;
	}
	
	/**
	 * Arguments accepted by isDevicePlugIn.
	 */
	public static final class DevicePlugin {
		public static final int LINE_IN = 2;
		public static final int USB = 3;
		public static final int CARD = 1;
	}
	
	/**
	 * Values reported to OnBluetoothDeviceConnectionStateChangedListener; they are not the raw
	 * library states, which onConnectionStateChanged converts.
	 */
	public static final class ConnectionState {
		public static final int DISCONNECTED = 0;
		public static final int CONNECTED = 1;
		public static final int A2DP_PAIRING = 2;
		public static final int A2DP_CONNECTING = 3;
		public static final int A2DP_CONNECTED = 4;
		public static final int A2DP_FAILURE = 5;
		public static final int A2DP_DISCONNECTED = 6;
		public static final int SPP_CONNECTING = 7;
		public static final int SPP_CONNECTED = 8;
		public static final int SPP_FAILURE = 9;
		public static final int SPP_DISCONNECTED = 10;
		public static final int TIMEOUT = 11;
	}
	
	/**
	 * Compared against byte 2 of incoming frames; ALL is only meaningful as the primary configured
	 * type, since a received 0xFF byte reads as -1.
	 */
	public static final class DeviceType {
		public static final int DEFAULT = 0;
		public static final int ALL = 0xFF;
		public static final int LAMP_COMMON = 1;
		public static final int LAMP_COLOR = 2;
		public static final int FM_SENDER = 3;
		public static final int STORY_MACHINE = 4;
		public static final int SOUND_BOX = 5;
		public static final int REMOTE_CONTROLLER = 6;
		public static final int READING_PEN = 7;
		public static final int CAR_OBD = 9;
	}
	
	/**
	 * Only STATE_NOT_ENABLE and STATE_ENABLE_FAILURE are reported by build.
	 */
	public static final class BluetoothStatus {
		public static final int STATE_TURNING_ON = 1;
		public static final int STATE_TURNED_ON = 2;
		public static final int STATE_TURNING_OFF = 3;
		public static final int STATE_TURNED_OFF = 4;
		public static final int STATE_NOT_ENABLE = 5;
		public static final int STATE_ENABLE_FAILURE = 6;
	}
	
	public static final class EQMode {
		public static final int UNKNOWN = -1;
		public static final int NORMAL = 0;
		public static final int JAZZ = 1;
		public static final int POP = 2;
		public static final int CLASSIC = 3;
		public static final int SOFT = 4;
		public static final int DBB = 5;
		public static final int ROCK = 6;
		public static final int USER = 7;
	}
	
	/**
	 * OFF_LINE_ALARM is answered locally by isSupport; all other values go to sBluzManager.
	 */
	public static final class Feature {
		public static final int A2DP = 0;
		public static final int SDCARD = 1;
		public static final int UHOST = 2;

		public static final int REC_PLAYBACK = 3;
		public static final int FOLDER = 4;
		public static final int FM_RADIO = 5;
		public static final int LINE_IN = 6;
		public static final int REC_MIC = 7;
		public static final int REC_FM = 8;
		public static final int REC_AUX = 9;
		public static final int ALARM = 10;

		public static final int RING_BUILDIN = 11;
		public static final int RING_FOLDER = 12;

		public static final int RING_PLAY_LIST = 13;
		public static final int RING_FM = 14;

		public static final int OFF_LINE_ALARM = 15;

	}

	//////////////////////////////////////////////////////////////
	/////////////////// Callback Interfaces //////////////////////
	//////////////////////////////////////////////////////////////
	/**
	 * OnBluetoothDeviceBluetoothStatusChangedListener
	 */
	public interface OnBluetoothDeviceBluetoothStatusChangedListener {
		/**
		 * Called to indicate the current status of the bluetooth
		 * <br>call setOnBluetoothDeviceBluetoothStatusChangedListener to register this callback
		 * @param status The current status of the bluetooth
		 */
		void onBluetoothDeviceBluetoothStatusChanged(int status);
	}

	/**
	 * OnBluetoothDeviceManagerReadyListener
	 */
	public interface OnBluetoothDeviceManagerReadyListener {
		/**
		 * Called while the BluetoothDeviceManager is ready to you playing the bluzAndroid-related Bluetooth
		 * <br>call setOnBluetoothDeviceManagerReadyListener to register this callback
		 */
		void onBluetoothDeviceManagerReady();
	}

	/**
	 * OnBluetoothDeviceDiscoveryListener
	 */
	public interface OnBluetoothDeviceDiscoveryListener {
		/**
		 * @param device The first device found in the current session in the Bluetooth device discovery process
		 * <br>call setOnBluetoothDeviceDiscoveryListener to register this callback
		 */
		void onBluetoothDeviceDiscoveryFound(BluetoothDevice device);

		/**
		 * Called on the Bluetooth device discovery started
		 * <br>call setOnBluetoothDeviceDiscoveryListener to register this callback (before calling startDiscovery)
		 */
		void onBluetoothDeviceDiscoveryStarted();

		/**
		 * Called on the Bluetooth device discovery finished
		 * <br>call setOnBluetoothDeviceDiscoveryListener to register this callback (before calling startDiscovery)
		 */
		void onBluetoothDeviceDiscoveryFinished();
	}

	/**
	 * OnBluetoothDeviceConnectionStateChangedListener
	 */
	public interface OnBluetoothDeviceConnectionStateChangedListener {
		/**
		 * Called to indicate current connection state of the Bluetooth device
		 * <br>call setOnBluetoothDeviceConnectionStateChangedListener to register this callback
		 * @param device Bluetooth device
		 * @param status Current connection state of the Bluetooth device
		 */
		void onBluetoothDeviceConnectionStateChanged(BluetoothDevice device, int status);
	}

	/**
	 * OnBluetoothDeviceGlobalUIChangedListener
	 */
	public interface OnBluetoothDeviceGlobalUIChangedListener {
		/**
		 * Called to indicate the current mode of the Bluetooth device
		 * <br>call setOnBluetoothDeviceGlobalUIChangedListener to register this callback
		 * @param mode The current mode of the Bluetooth device
		 */
		void onBluetoothDeviceModeChanged(int mode);

        /**
         * type is a BluetoothDeviceNameType value and response is true when the device answered 1,
         * false when it answered 2.
         */
        void onBluetoothDeviceNameChanged(int type, boolean response);

		void onBluetoothDeviceNameChanged(boolean response);

		/**
		 * Called to indicate the current battery status of the Bluetooth device
		 * <br>call setOnBluetoothDeviceGlobalUIChangedListener to register this callback
		 * @param stage The current battery status of the Bluetooth device
		 * @param isCharging If the Bluetooth device is charging
		 */
		void onBluetoothDeviceBatteryChanged(int stage, boolean isCharging);

		/**
		 * Called to indicate the current EQ mode of the Bluetooth device
		 * <br>call setOnBluetoothDeviceGlobalUIChangedListener to register this callback
		 * @param eqMode The current EQ mode of the Bluetooth device
		 */
		void onBluetoothDeviceEQChanged(int eqMode);

		/**
		 * Called to indicate the current volume status of the Bluetooth device
		 * <br>call setOnBluetoothDeviceGlobalUIChangedListener to register this callback
		 * @param value The current volume of the Bluetooth device
		 * @param isMuted If the Bluetooth device is muted
		 */
		void onBluetoothDeviceVolumeChanged(int value, boolean isMuted);

		/**
		 * Called to indicate the feedback command of Bluetooth device
		 * <br>call setOnBluetoothDeviceGlobalUIChangedListener to register this callback
		 * @param command the feedback command
		 */
		void onBluetoothDeviceFeedBackCommand(byte[] command);
    }

	/**
	 * OnBluetoothDeviceHotplugChangedListener
	 */
	public interface OnBluetoothDeviceHotplugChangedListener {
		/**
		 * Called to indicate if the Bluetooth device's USB is plugged in
		 * <br>call setOnBluetoothDeviceHotplugChangedListener to register this callback
		 * @param isPlugIn If the Bluetooth device's USB is plugged in
		 */
		void onBluetoothDeviceUhostPlugChanged(boolean isPlugIn);

		/**
		 * Called to indicate if the Bluetooth device's LINE IN is plugged in
		 * <br>call setOnBluetoothDeviceHotplugChangedListener to register this callback
		 * @param isPlugIn If the Bluetooth device's LINE IN is plugged in
		 */
		void onBluetoothDeviceLineInPlugChanged(boolean isPlugIn);

		/**
		 * Called to indicate if the Bluetooth device's CARD is plugged in
		 * <br>call setOnBluetoothDeviceHotplugChangedListener to register this callback
		 * @param isPlugIn If the Bluetooth device's CARD is plugged in
		 */
		void onBluetoothDeviceCardPlugChanged(boolean isPlugIn);
	}

    /**
     * OnBluetoothDeviceCardMusicManagerReadyListener
     */
    public interface OnBluetoothDeviceCardMusicManagerReadyListener {
        /**
         * Called while the CardMusicManager of the BluetoothDeviceManager is ready to you playing the music from the card of Bluetooth
         * <br>call setOnBluetoothDeviceCardMusicManagerReadyListener to register this callback
         */
        void onBluetoothDeviceCardMusicManagerReady();
    }

    /**
     * Ready callback for the USB music manager, registered through
     * setOnBluetoothDeviceUsbMusicManagerReadyListener.
     */
    public interface OnBluetoothDeviceUsbMusicManagerReadyListener {
        void onBluetoothDeviceUsbMusicManagerReady();
    }

	/**
	 * OnBluetoothDeviceRadioManagerReadyListener
	 */
	public interface OnBluetoothDeviceRadioManagerReadyListener {
		/**
		 * Called while the RadioManager of the BluetoothDeviceManager is ready to you playing the music from the radio of Bluetooth
		 * <br>call setOnBluetoothDeviceRadioManagerReadyListener to register this callback
		 */
		void onBluetoothDeviceRadioManagerReady();
	}

	/**
	 * OnBluetoothDeviceAlarmManagerReadyListener
	 */
	public interface OnBluetoothDeviceAlarmManagerReadyListener {
		/**
		 * Called while the AlarmManager of the BluetoothDeviceManager is ready
		 * <br>call setOnBluetoothDeviceAlarmManagerReadyListener to register this callback
		 */
		void onBluetoothDeviceAlarmManagerReady();
	}

	/**
	 * OnBluetoothDeviceAuxManagerReadyListener
	 */
	public interface OnBluetoothDeviceAuxManagerReadyListener {
		/**
		 * Called while the AuxManager of the BluetoothDeviceManager is ready
		 * <br>call setOnBluetoothDeviceAuxManagerReadyListener to register this callback
		 */
		void onBluetoothDeviceAuxManagerReady();
	}

	/**
	 * Reports RECORD again to the global UI listener while the device is in a recording mode; in
	 * any other mode nothing happens.
	 */
	public static void dealWithRecordMode() {
		if (sModeCurrent == Mode.RECORD && sOnBluetoothDeviceGlobalUIChangedListener != null) {
			sOnBluetoothDeviceGlobalUIChangedListener.onBluetoothDeviceModeChanged(Mode.RECORD);
		}
	}
}
