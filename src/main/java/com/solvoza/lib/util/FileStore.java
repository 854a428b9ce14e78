/*
 * Small text-file store for files in the app's private config directory, which
 * AppSettings.getConfigDirName() names. writeFile replaces a file's contents, and readCacheLine
 * returns its first line or null. initTimestamp and initZero use that null to tell whether a file
 * already holds a value, and write a seed value only then. readFields splits the stored line on
 * ':' so a "date:counter" record can be read back.
 */
package com.solvoza.lib.util;

import android.content.Context;

import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.storage.AppSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public final class FileStore {

	/**
	 * Creates an empty file in the config directory if it is missing. An IOException is swallowed,
	 * so the caller cannot tell whether the file exists afterwards.
	 */
	public static void createFile(String fileName) {
		File file = LannoRixApplication.getInstance().getDir(
				AppSettings.getConfigDirName(), Context.MODE_PRIVATE);

		if (file != null) {
			String path = file.getAbsolutePath() + File.separator + fileName;
			File fi = new File(path);

			try {
				if (!fi.exists()) {
					fi.createNewFile();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Null arguments return silently. FileWriter opens without append, so each call replaces the
	 * whole file with this line, and no line separator is added.
	 */
	public static void writeFile(String line, String fileName) {
		if (line == null || fileName == null) {
			return;
		}
		File file = LannoRixApplication.getInstance().getDir(
				AppSettings.getConfigDirName(), Context.MODE_PRIVATE);
		if (file != null) {
			String path = file.getAbsolutePath() + File.separator + fileName;
			try (FileWriter fw = new FileWriter(path);
					BufferedWriter bw = new BufferedWriter(fw)) {
				bw.write(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the other readers, fileName is used as a path on its own, not resolved inside the
	 * config directory. A null name or any read error gives null.
	 */
	public static String readFileLine(String fileName) {
		String line = null;

		if (fileName != null) {
			try (FileReader fr = new FileReader(fileName);
					BufferedReader br = new BufferedReader(fr)) {
				line = br.readLine();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return line;
	}

	/**
	 * A missing file raises FileNotFoundException, which is caught here, so null means missing or
	 * empty. The init methods depend on that.
	 */
	public static String readCacheLine(String fileName) {
		File file = LannoRixApplication.getInstance().getDir(
				AppSettings.getConfigDirName(), Context.MODE_PRIVATE);
		String line = null;
		file = new File(file.getAbsolutePath() + File.separator + fileName);
		try (FileReader fr = new FileReader(file);
				BufferedReader br = new BufferedReader(fr)) {
			line = br.readLine();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return line;
	}

	/**
	 * Formats the current date with the default locale's default date style, so the text differs
	 * between locales.
	 */
	public synchronized static String getToday() {
		Date da = new Date();
		String today = DateFormat.getDateInstance().format(da);
		return today;
	}

	/**
	 * Example: a stored line "X:0" gives {"X", "0"}. A missing or empty file gives null, not an
	 * empty array.
	 */
	public static String[] readFields(String fileName) {
		String line = readCacheLine(fileName);

		if (line != null) {
			return line.split(":");
		}
		return null;
	}

	/**
	 * Seeds a "date:0" record only when readCacheLine finds no line. A file made empty by
	 * createFile is therefore still seeded.
	 */
	public static void initTimestamp(String fileName) {
		if (readCacheLine(fileName) == null) {
			writeFile(getToday() + ":0", fileName);
		}
	}

	public static void initZero(String fileName) {
		if (readCacheLine(fileName) == null) {
			writeFile("0", fileName);
		}
	}

}
