package com.lannorix.lib.api2.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Facts about this device and this installation, sent with the API requests and the statistics:
 * ids from Settings.Secure and Build, the version from the package, the channel from the
 * manifest's meta-data and the location the app last set.
 */
public final class DeviceInfo {
	/** meta-data of the application that names the sales channel */
	private static final String CHANNEL_META_DATA = "UMENG_CHANNEL";
	private static final String PREFS_NAME = "device_info";
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_LONGITUDE = "longitude";

	private DeviceInfo() {
	}

	/**
	 * Settings.Secure.ANDROID_ID; Build.SERIAL when the device has none.
	 */
	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(androidId)) {
			return Build.SERIAL;
		}
		return androidId;
	}

	/**
	 * An id made from the hardware description in Build and the ANDROID_ID, sent where the server
	 * asks for the phone's own id (imei).
	 */
	public static String getDeviceId2(Context context) {
		String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
				+ Build.MODEL + Build.PRODUCT + Build.SERIAL;
		return UUID.nameUUIDFromBytes((hardware + getDeviceId(context)).getBytes()).toString();
	}

	/**
	 * The key of this device sent with every request (device_key): md5 of both ids.
	 */
	public static String getDeviceKey(Context context) {
		return md5(getDeviceId(context) + getDeviceId2(context));
	}

	/**
	 * versionName of the package, e.g. "3.0.0".
	 */
	public static String getBaseVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		if (info == null || info.versionName == null) {
			return "";
		}
		return info.versionName;
	}

	/**
	 * The leading numbers of versionName, e.g. "3.0.0" of "3.0.0-beta".
	 */
	public static String getShortVersionName(Context context) {
		String name = getBaseVersionName(context);
		int end = 0;
		while (end < name.length() && (Character.isDigit(name.charAt(end)) || name.charAt(end) == '.')) {
			end++;
		}
		String shortName = name.substring(0, end);
		while (shortName.endsWith(".")) {
			shortName = shortName.substring(0, shortName.length() - 1);
		}
		return shortName;
	}

	/**
	 * The channel named by the application's meta-data UMENG_CHANNEL; "" when the manifest names
	 * none.
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null) {
				Object channel = metaData.get(CHANNEL_META_DATA);
				if (channel != null) {
					return String.valueOf(channel);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The screen in pixels, e.g. "1080x1920".
	 */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * The screen's diagonal in inches, rounded to one decimal.
	 */
	public static double getScreenInches(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double width = dm.widthPixels / (double) dm.xdpi;
		double height = dm.heightPixels / (double) dm.ydpi;
		return Math.round(Math.sqrt(width * width + height * height) * 10) / 10.0;
	}

	/**
	 * The hardware address of the wlan0 interface, e.g. "02:00:00:00:00:00"; "" when there is none.
	 */
	public static String getWlanMacAddress() {
		try {
			NetworkInterface wlan = NetworkInterface.getByName("wlan0");
			if (wlan == null) {
				return "";
			}
			byte[] address = wlan.getHardwareAddress();
			if (address == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : address) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Keeps the latitude of the last location fix.
	 */
	public static void setLatitude(Context context, double latitude) {
		getPrefs(context).edit().putString(KEY_LATITUDE, String.valueOf(latitude)).apply();
	}

	/**
	 * Keeps the longitude of the last location fix.
	 */
	public static void setLongitude(Context context, double longitude) {
		getPrefs(context).edit().putString(KEY_LONGITUDE, String.valueOf(longitude)).apply();
	}

	/**
	 * The latitude last set; "" before the first fix.
	 */
	public static String getLatitude(Context context) {
		return getPrefs(context).getString(KEY_LATITUDE, "");
	}

	/**
	 * The longitude last set; "" before the first fix.
	 */
	public static String getLongitude(Context context) {
		return getPrefs(context).getString(KEY_LONGITUDE, "");
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String md5(String value) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(value.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return value;
		} catch (java.io.UnsupportedEncodingException e) {
			return value;
		}
	}
}
