package com.lannorix.lib.api2.image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache of API responses: one UTF-8 file per key in its directory. HttpUtil keeps the bodies
 * of GET requests here. A cache opened with another app version starts empty.
 */
public final class ApiRequest {
	private static final String VERSION_FILE = "version";
	private static final String TEMP_SUFFIX = ".tmp";

	private final File directory;

	private ApiRequest(File directory) {
		this.directory = directory;
	}

	/**
	 * Opens the cache in directory, creating it if needed. Entries written by another appVersion
	 * are deleted.
	 */
	public static ApiRequest open(File directory, int appVersion) throws IOException {
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new IOException("cannot create cache directory " + directory);
		}
		File versionFile = new File(directory, VERSION_FILE);
		String version = String.valueOf(appVersion);
		if (!versionFile.exists() || !version.equals(readFile(versionFile))) {
			File[] files = directory.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
			writeFile(versionFile, version);
		}
		return new ApiRequest(directory);
	}

	/**
	 * The entry of key, or null when there is none.
	 */
	public final synchronized CacheSnapshot get(String key) throws IOException {
		File file = entryFile(key);
		if (!file.isFile()) {
			return null;
		}
		return new CacheSnapshot(readFile(file));
	}

	/**
	 * An editor that replaces the entry of key when committed.
	 */
	public final CacheEditor edit(String key) throws IOException {
		if (isClosed()) {
			throw new IOException("cache directory is gone: " + directory);
		}
		return new CacheEditor(key);
	}

	/**
	 * Each commit is written to its file at once, so nothing is left to write here; a cache whose
	 * directory was removed meanwhile (e.g. by clearing the app's cache) reports it.
	 */
	public final void flush() throws IOException {
		if (isClosed()) {
			throw new IOException("cache directory is gone: " + directory);
		}
	}

	/**
	 * True once the directory is gone, so the caller opens a new cache.
	 */
	public final boolean isClosed() {
		return !directory.isDirectory();
	}

	private File entryFile(String key) {
		return new File(directory, "e" + key);
	}

	private synchronized void commitEntry(String key, String value) throws IOException {
		File target = entryFile(key);
		File temp = new File(directory, target.getName() + TEMP_SUFFIX);
		writeFile(temp, value);
		if (target.exists()) {
			target.delete();
		}
		if (!temp.renameTo(target)) {
			temp.delete();
			throw new IOException("cannot write cache entry " + target);
		}
	}

	private static String readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static void writeFile(File file, String value) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(value.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * The value of one entry as it was read.
	 */
	public static final class CacheSnapshot {
		private final String value;

		CacheSnapshot(String value) {
			this.value = value;
		}

		public final String getString() {
			return value;
		}
	}

	/**
	 * Collects the new value of one entry; commit writes it.
	 */
	public final class CacheEditor {
		private final String key;
		private String value = "";

		CacheEditor(String key) {
			this.key = key;
		}

		public final void set(String value) {
			this.value = value;
		}

		public final void commit() throws IOException {
			commitEntry(key, value);
		}
	}
}
