/*
 * Discovers secondary storage directories in two ways. The first calls
 * StorageManager.getVolumePaths by reflection; the second parses dev_mount lines from fstab files
 * under /system/etc. init runs both, filters out symlinked or unwritable paths, and keeps
 * whichever list is longer in the static paths field. getStoragePaths then merges that list with
 * the SECONDARY_STORAGE environment variable. Call init first, or only the environment paths are
 * returned.
 */
package com.solvoza.lib.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.lannorix.lib.api2.image.FormatUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

public final class StorageVolumes {
	/**
	 * The labels, paths and count fields are overwritten by each buildStorageOptions call, so they
	 * reflect whichever list was built last.
	 */
	private static String[] labels;
	private static String[] paths;
	private static String[] scannedPaths;
	private static String[] fallbackPaths;
	private static int count = 0;
	/**
	 * Reused in stages: first fstab file paths, then mount directories after scanMountPoints, then
	 * an empty list once buildStorageOptions clears it.
	 */
	private static ArrayList<String> fstabFiles = new ArrayList<String>();

	public static ArrayList<String> getStoragePaths() {
		ArrayList<String> mPaths = new ArrayList<String>();

		// Paths found by init()
		if (paths != null)
			mPaths.addAll(Arrays.asList(paths));

		// SD-cards
		String secondaryStorages = System.getenv("SECONDARY_STORAGE");
		// Splitting on ':' drops entries containing "usb", but a single value with no ':' is added
		// even if it contains "usb". Example: "/a:/usb1" adds only "/a".
		if (!FormatUtils.isBlank(secondaryStorages)) {
			if (secondaryStorages.contains(":")) {
				for (String secondPath : secondaryStorages.split(":")) {
					if (!secondPath.contains("usb") && !mPaths.contains(secondPath)) {
						mPaths.add(secondPath);
					}
				}
			} else {
				if (!mPaths.contains(secondaryStorages))
					mPaths.add(secondaryStorages);
			}
		}

		// Removals go to this copy while the loop below walks mPaths, so the list being iterated
		// is never changed mid-loop.
		ArrayList<String> mStoragePaths = new ArrayList<String>(mPaths);

		// Remove the primary external storage directory
		mStoragePaths
				.remove(Environment.getExternalStorageDirectory()
						.getAbsolutePath());

		// Remove paths that are not valid directories
		for (String path : mPaths) {
			if (!new File(path).isDirectory()) {
				mStoragePaths.remove(path);
			}
		}
		return mStoragePaths;
	}

	public static void init(Context mContext) {
		ArrayList<String> devicePathlist = new ArrayList<String>();

		// Check if device supports multiple storages
		String[] storages = null;

		// getVolumePaths is looked up via reflection
		Method mMethodGetPaths = null;
		StorageManager mStorageManager = (StorageManager) mContext
				.getSystemService(Context.STORAGE_SERVICE);
		try {
			// A missing method leaves mMethodGetPaths null, so storages stays null and this way
			// contributes an empty list.
			mMethodGetPaths = mStorageManager.getClass().getMethod(
					"getVolumePaths");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		try {
			if (mMethodGetPaths != null)
				storages = (String[]) mMethodGetPaths.invoke(mStorageManager);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		if (storages != null && storages.length > 0)
			devicePathlist.addAll(Arrays.asList(storages));

		// Remove paths that are symbolic links... They are the same as others
		devicePathlist = removeSymlinkedPaths(devicePathlist);
		scannedPaths = buildStorageOptions(devicePathlist);

		/*** Alternative version ***/

		// First load the fstab files from /system/etc
		loadFstabFiles();

		// Then scan the mount points listed in the fstab files
		scanMountPoints();

		// Finally remove paths that are symbolic links... They are the same as others
		fstabFiles = removeSymlinkedPaths(fstabFiles);
		// buildStorageOptions also writes paths and count, so each call here overwrites the
		// previous one until the comparison below picks the final list.
		fallbackPaths = buildStorageOptions(fstabFiles);

		/***  Compare the two methods  ***/
		// Find the method returning most options
		if (scannedPaths != null && fallbackPaths != null) {
			// The reflection list wins only when strictly longer; on a tie the fstab list is kept.
			// Example: 2 versus 2 keeps fallbackPaths.
			if (scannedPaths.length > fallbackPaths.length) {
				paths = scannedPaths;
			} else {
				paths = fallbackPaths;
			}
			count = paths.length;
		}
	}

	private static void loadFstabFiles() {
		Process p = null;
		BufferedReader br = null;
		try {
			// Lists /system/etc through a shell process and keeps names containing ".fstab",
			// stored with the directory prefix.
			p = Runtime.getRuntime().exec("ls /system/etc/");
			InputStream in = p.getInputStream();
			InputStreamReader isr = new InputStreamReader(in);
			br = new BufferedReader(isr);

			String l;
			while ((l = br.readLine()) != null) {
				if (l.contains(".fstab")) {
					if (!fstabFiles.contains(l))
						fstabFiles.add("/system/etc/" + l);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The process is destroyed even after an exception so it is not left running.
			if (p != null)
				p.destroy();
		}
	}

	private static void scanMountPoints() {
		ArrayList<String> dirs = new ArrayList<String>();
		// /mnt/sdcard is always the first entry, whatever the fstab files contain.
		dirs.add("/mnt/sdcard");

		for (int i = 0; i < fstabFiles.size(); i++) {
			Scanner scanner = null;
			try {
				scanner = new Scanner(new File(fstabFiles.get(i)));

				String line;
				while (scanner.hasNext()) {
					line = scanner.nextLine();
					if (line.startsWith("dev_mount")) {
						// Takes the third space-separated token. Example: "dev_mount sd
						// /mnt/ext:auto" gives "/mnt/ext" after the cut at ':'. A line with fewer
						// than three tokens throws, which the catch below handles by abandoning
						// the rest of that file.
						String dir = line.split(" ")[2];
						if (dir.contains(":")) {
							int end = dir.indexOf(":");
							dir = dir.substring(0, end);
						}

						if (dir.contains("usb"))
							continue;

						if (!dirs.contains(dir)) {
							dirs.add(dir);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (scanner != null) {
					scanner.close();
				}
			}
		}
		// Replaces the list of fstab files with the list of mount directories.
		fstabFiles = dirs;
	}

	/**
	 * Returns a new list and never null. A null or empty input gives an empty list.
	 */
	private static ArrayList<String> removeSymlinkedPaths(
			ArrayList<String> devicePathlist) {
		ArrayList<String> l = null;

		if (devicePathlist != null && !devicePathlist.isEmpty()) {
			l = new ArrayList<String>(devicePathlist);

			for (int i = 0; i < devicePathlist.size(); i++) {
				String path = devicePathlist.get(i);
				if (path != null) {
					File dir = new File(path);
					try {
						// A path is kept only if it exists, is a writable directory, and its
						// canonical form equals its absolute form after the parent is resolved. So
						// a path whose last element is a symlink is dropped, while links higher up
						// are tolerated.
						if (dir.exists() && dir.isDirectory() && dir.canWrite()) {
							File realFile = (dir.getParent() != null) ? dir
									.getParentFile().getCanonicalFile() : null;
							if (realFile != null)
								dir = new File(realFile, dir.getName());

							// Keep writable directories that are not symbolic links
							if (dir.getCanonicalFile()
									.equals(dir.getAbsoluteFile())) {
								continue;
							}
						}
						try {
							l.remove(path);
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else
			l = new ArrayList<String>();

		return l;
	}

	private static String[] buildStorageOptions(ArrayList<String> devicePathlist) {
		String[] r = null;

		if (devicePathlist == null) {
			return null;
		}

		ArrayList<String> labelList = new ArrayList<String>();
		int a = 0;
		int sdAlt = 0;

		if (devicePathlist.size() > 0) {
			// The first label depends on platform version. Before Gingerbread it is "Auto". Until
			// Honeycomb it is numbered when external storage is removable; from Honeycomb on, when
			// it is removable and not emulated. sdAlt then shifts the later numbers.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				labelList.add("Auto");
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				if (Environment.isExternalStorageRemovable()) {
					labelList.add("sdcard" + " " + Integer.toString(1));
					sdAlt = 1;
				} else {
					labelList.add("sdcard");
				}
			} else {
				if (Environment.isExternalStorageRemovable()
						&& !Environment.isExternalStorageEmulated()) {
					labelList.add("sdcard" + " " + Integer.toString(1));
					sdAlt = 1;
				} else {
					labelList.add("sdcard");
				}
			}

			if (devicePathlist.size() > 1) {
				for (a = 1; a < devicePathlist.size(); a++) {
					// Example: 3 paths with sdAlt 1 give "sdcard 1", "sdcard 2" and "sdcard 3";
					// with sdAlt 0 they give "sdcard", "sdcard 1" and "sdcard 2".
					labelList.add("sdcard" + " " + Integer.toString(a + sdAlt));
				}
			}
		}

		labels = new String[labelList.size()];
		labelList.toArray(labels);

		paths = new String[devicePathlist.size()];
		devicePathlist.toArray(paths);

		count = Math.min(labels.length, paths.length);
		Log.d("StorageOptions", "TAG StorageOptions  count ===    " + count);
		for (String p : paths) {
			Log.d("StorageOptions", "TAG StorageOptions  paths ===   p  == " + p);
		}
		for (String l : labels) {
			Log.d("StorageOptions", "TAG StorageOptions  count === l  ==   " + l);
		}
		// The returned array is the same one stored in paths.
		r = paths;

		// Clear arrayLists
		devicePathlist.clear();
		return r;
	}
}
