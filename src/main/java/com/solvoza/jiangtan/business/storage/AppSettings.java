/*
 * Holds app settings and storage paths. Most values live in SharedPreferences files reached
 * through getPrefs, which caches one PrefsEditor per file name, while a few methods open the
 * "config" or "APPCONFIG" files directly. Storage paths combine the app's external dirs from
 * ExternalStorageDirs with the volumes from StorageVolumes, and pick a second or rewritten dir
 * only when external storage is enabled and has free space. Instance methods depend on the
 * application context captured when getInstance first builds the singleton.
 */
package com.solvoza.jiangtan.business.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.lib.util.ExternalStorageDirs;
import com.solvoza.lib.util.StorageUtils;
import com.solvoza.lib.util.StorageVolumes;

import java.io.File;
import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppSettings {

	private Context context;

	private AppSettings() {
		this.context = LannoRixApplication.getInstance();
	}

	private static AppSettings instance;

	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	/**
	 * Stores the city as the home-page region and logs event value 1 when it is 河南, 0 otherwise.
	 * Only when the 河南 key is still empty does it raise the first-show flag, store the province
	 * under that key and save the city as the last selected region, so later choices of 河南 skip
	 * those steps.
	 */
	public void onRegionSelected(String province, String city) {
		getPrefs("Default").putString(
				"home_page_region_name", city).apply();
		if (city.equals("河南")) {
			ArrayList<String> event_list = new ArrayList<String>();
			event_list.add("1");
			EventTracker.logEvent(context, "homepage",
					"isHeNanUser",event_list);
			boolean henan_set = !getPrefs("Default").getString("河南", "").equals("");
			if (henan_set == false) { // 如果之前没有选择
				AppSettings.setFirstShowHenan(true); // 标记首次展示河南
				getPrefs("Default").putString("河南", province).apply();
				saveLastSelectedRegion(city);
			}
		} else {
			ArrayList<String> event_list = new ArrayList<String>();
			event_list.add("0");
			EventTracker.logEvent(context, "homepage",
					"isHeNanUser", event_list);
		}
	}

	public static void saveLastSelectedRegion(String region) {
		getPrefs("Default").putString(
				"last_select_home_page_region_name", region).apply();
	}

	/**
	 * Returns "" for 全国 and for any key other than 河南; for 河南 it returns the province stored by
	 * onRegionSelected, or "" when none is stored yet.
	 */
	public static String getRegionConfig(String key) {
		String config_item = "";
		if (key.equals("全国")) {
			return config_item;
		} else if (key.equals("河南")) {
			if (getPrefs("Default").getString("河南", "").equals("")) {
				config_item = "";
			} else {
				config_item = getPrefs("Default").getString("河南", "");
			}
		}
		return config_item;
	}

	public static void setFirstShowHenan(boolean first_show_henan) {
		getPrefs("Default").putBoolean("is_first_show_henan",first_show_henan).apply();

	}

	private static WeakHashMap<String, PrefsEditor> prefsCache;

	/**
	 * Reuses the cached editor for a file name, so puts staged by separate calls share one editor
	 * until apply or commit. A new one is built when the map is first created, the name is absent,
	 * or its entry is gone; WeakHashMap entries can be dropped by the garbage collector.
	 */
	public static PrefsEditor getPrefs(String column) {
		boolean contains = false;
		if (prefsCache == null) {
			prefsCache = new WeakHashMap<String, PrefsEditor>();
		} else if (prefsCache.containsKey(column)) {
			contains = prefsCache.get(column) != null;
		}
		if (!contains) {
			PrefsEditor prefs = new PrefsEditor(column);
			prefsCache.put(column, prefs);
		}
		return prefsCache.get(column);
	}

	public static String getAppDataDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "LannoRix" + File.separator;
	}

	public static String getConfigDirName() {
		return "config";
	}
	
	public static String getExternalStorageRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static PrefsEditor getDefaultPrefs() {
		return getPrefs("Default");
	}

	public static boolean skipStoragePrompt = false;
	// 应用是否在运行; ActivityStack.exitApp 退出时置为 false
	public static boolean active = true;
	public static boolean autoExitEnabled = false;
	public static boolean storageChecked = false;

	public static String getConfigMobileKey() {
		String key = AppSettings
				.getDefaultPrefs()
				.getString("config_mobile_key", "");
		// 默认key视为未配置
		if ("YOUR_DEFAULT_MOBILE_KEY".equals(key)) {
			key = "";
		}
		return key;
	}

	public static String getUserToken() {
		return AppSettings
				.getPrefs("user_info")
				.getString("user.token", "");
	}

	public static boolean shouldSavePosition() {
		return !getPrefs("Default").getBoolean(
				"do_not_save_position", false);
	}

	/**
	 * 判断“定时关闭开关”的开闭状态
	 */
	public static boolean isAutoExitEnabled() {
		PrefsEditor pref = AppSettings.getDefaultPrefs();
		return pref.getBoolean("pref_setting_auto_exit", false);
	}

	/**
	 * Disabling also resets auto_exit_time_minutes to 0; enabling leaves the stored minutes as
	 * they are.
	 */
	public static void setAutoExit(boolean enable) {
		getPrefs("Default").putBoolean(
				"pref_setting_auto_exit", enable).apply();
		if (!enable) {
			getPrefs("Default")
					.putInt("auto_exit_time_minutes", 0).apply();
		}
	}
	
	/**
	 * Counts the app's external dirs and adds one when hasExternalStorage finds free space; with
	 * no dirs it returns 0 without checking volumes. Example: one dir plus a volume with free
	 * bytes gives 2.
	 */
	public int getStorageCount() {
	    File[] dirs = ExternalStorageDirs.getExternalDirs(
                context, null);
	    int count = 0;
	    if (null != dirs && dirs.length != 0) {
	        count = dirs.length;
	        if (hasExternalStorage()) {
	            ++count;
	        }
	    }
	    return count;
	}

	/**
	 * Uses dirs[0] unless external storage is both enabled and has free space, in which case it
	 * prefers dirs[1]; no dirs at all gives "".
	 */
	private String getPrimaryStoragePath() {
		File[] dirs = ExternalStorageDirs.getExternalDirs(
				context, null);
		String path = "";
		if (null == dirs || dirs.length == 0) {
			path = "";
		} else {
			path = pathOf(dirs[0]);
			if (isExternalStorageEnabled() && hasExternalStorage()) {
				if (dirs.length > 1) {
					path = pathOf(dirs[1]);
				}
				// 取不到第二个目录时，把主存储根路径换成副存储路径
				if (FormatUtils.isBlank(path)) {
					// Example: first dir /root/Android/data/app/files, storage root /root and
					// secondary path /sd give /sd/Android/data/app/files; hasExternalStorage has
					// just required a non-empty list from getStoragePaths.
					path = pathOf(dirs[0]).replace(Environment.getExternalStorageDirectory().getAbsolutePath(),
							getSecondaryStoragePath());
				}
			}
		}
		return path;
	}

	/**
	 * Uses the path stored under user_select_storage_card_path, or the tracks dir when none is
	 * stored, and appends MyFavorite with a separator on both sides.
	 */
	public String getFavoriteDir() {
		String lastSelectStorageCardCategory = getPrefs(
				"Default").getString(
				"user_select_storage_card_path", "");
		if (lastSelectStorageCardCategory == null
				|| FormatUtils.isBlank(lastSelectStorageCardCategory)) {
			lastSelectStorageCardCategory = getTracksDir();
		}
		String favoriteDir = lastSelectStorageCardCategory + File.separator
				+ "MyFavorite" + File.separator;
		return favoriteDir;
	}

	public String getTracksDir() {
		String dir = "";
		if (isExternalStorageEnabled() && hasExternalStorage()) {
			dir = getExternalTracksPath();
		} else {
			dir = getInternalTracksPath();
		}
		return dir;
	}
	
	public static String getDefaultAppDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "LannoRix" + File.separator;
	}

	public static String getExternalStorageRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Returns the first StorageVolumes path, or the literal text "Non Secondary Storage" when the
	 * list is empty, so the result is never empty text.
	 */
	public static String getSecondaryStoragePath() {
		ArrayList<String> storagePaths = StorageVolumes
				.getStoragePaths();
		String path = "Non Secondary Storage";
		if (storagePaths.size() > 0) {
			path = storagePaths.get(0);
		}
		return path;
	}

	public String getInternalTracksPath() {
		getPrimaryStoragePath();
		File[] dirs = ExternalStorageDirs.getExternalDirs(context, "Tracks");
		if (dirs == null || dirs.length == 0)
			return "";
		return pathOf(dirs[0]);
	}

	/**
	 * Without a volume that has free space this is the internal path. Otherwise it tries, in
	 * order, the second Tracks dir, the first dir with its storage root swapped for the secondary
	 * path, and the first dir unchanged; no Tracks dirs gives "".
	 */
	public String getExternalTracksPath() {
		String result = "";
		if (!hasExternalStorage()) {
			result = getInternalTracksPath();
		} else {
			File[] dirs = ExternalStorageDirs.getExternalDirs(context, "Tracks");
			if (dirs != null && dirs.length != 0) {
				if (dirs.length > 1) {
					result = pathOf(dirs[1]);
				}
				// 取不到第二个目录时，把主存储根路径换成副存储路径
				if (FormatUtils.isBlank(result)) {
					result = pathOf(dirs[0]).replace(
							Environment.getExternalStorageDirectory().getAbsolutePath(),
							getSecondaryStoragePath());
				}
				if (FormatUtils.isBlank(result)) {
					result = pathOf(dirs[0]);
				}
			} else {
				result = "";
			}
		}
		return result;
	}

	private static String pathOf(File dir) {
		if (dir == null)
			return "";
		return dir.getAbsolutePath();
	}

	/**
	 * The default app dir and internal path are always added, even when the internal path is "";
	 * the external path is added only when non-blank, and since getExternalTracksPath can fall
	 * back to the internal path, the list can hold that path twice.
	 */
	public ArrayList<String> getAllTrackDirs() {
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(getDefaultAppDir());
		paths.add(getInternalTracksPath());
		String externalPath = getExternalTracksPath();
		if (!FormatUtils.isBlank(externalPath)) {
			paths.add(externalPath);
		}
		return paths;
	}

	public String getUpdateDir() {
		return getPrimaryStoragePath() + File.separator + "Update"
				+ File.separator;
	}

	public String getRecommendDir() {
		return getPrimaryStoragePath() + File.separator + "Recommend"
				+ File.separator;
	}

	/**
	 * 读取config文件中的配置项
	 */
	@Deprecated
	public static String getLegacyConfig(String key) {
		return ConfigFileReader.getInstance(LannoRixApplication.getInstance())
				.getValue(key);
	}

	/**
	 * True only when a storage path exists and the first one has more than zero available bytes,
	 * so a full card counts as absent.
	 */
	public static boolean hasExternalStorage() {
		ArrayList<String> paths = StorageVolumes
				.getStoragePaths();
		if (paths.size() <= 0)
			return false;
		return StorageUtils.getAvailableBytes(new File(paths.get(0))) > 0;
	}

	public boolean canWriteExternal() {
		String path = getExternalTracksPath();
		File target = new File(path);
		return target.canWrite();
	}

	public static boolean isExternalStorageEnabled() {
		return getPrefs("user_sdcard_setting")
				.getBoolean("enable_external_storage_card", true);
	}

	public static void setExternalStorageEnabled(boolean enabled) {
		getPrefs("user_sdcard_setting").putBoolean(
				"enable_external_storage_card", enabled).apply();
	}

	/**
	 * These subscription values use the "config" preferences file directly; a null context reads
	 * as "" and makes the setter do nothing.
	 */
	public static String getBlackList(Context context) {
		if (context == null) {
			return "";
		}
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return preferences.getString("subcribes_black_list", "");
	}

	public static void setBlackList(Context context, String blackList) {
		if (context == null) {
			return;
		}
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("subcribes_black_list", blackList);
		editor.commit();
	}

	public static String getSubscribes(Context context) {
		if (context == null) {
			return "";
		}
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return preferences.getString("subcribes", "");
	}

	/**
	 * Stores history seconds and track id as JSON under track_key. A null track makes the first
	 * put throw a NullPointerException, which is caught, so "{}" replaces the previous value.
	 */
	public void saveHistoryPosition(Track track) {
		JSONObject o = new JSONObject();
		try {
			o.put("historySeconds", track.getHistorySeconds());
			o.put("trackId", track.getId());

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		writePref("track_key", o.toString());

	}

	/**
	 * Always returns a Track: an empty or malformed stored string leaves obj null and yields a
	 * blank Track, and missing fields read as 0 through optLong and optInt.
	 */
	public Track loadHistoryPosition() {
		String jsonString = readPref("track_key");
		Track track = new Track();
		JSONObject obj = null;
		try {

			obj = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (obj != null) {
			track.setHistorySeconds(obj.optLong("historySeconds"));
			track.setId(obj.optInt("trackId"));

		}
		return track;
	}

	/**
	 * Both helpers use the APPCONFIG file; reads default to "" and writes commit synchronously.
	 */
	private String readPref(String key) {
		return context.getSharedPreferences("APPCONFIG", Context.MODE_PRIVATE).getString(key, "");
	}

	private void writePref(String key, String value) {
		context.getSharedPreferences("APPCONFIG", Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}
	public void setRunning(boolean running) {
		active = running;
	}

	public void setBaby(String key){
		writePref("baby", key);
	}
	public String getBaby(){
		return readPref("baby");
	}
}
