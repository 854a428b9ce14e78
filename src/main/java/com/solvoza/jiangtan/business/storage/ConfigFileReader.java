/*
 * Reads key-value properties from a file named config inside the app's private config dir,
 * reloading the file on every getValue call. Read failures are swallowed, so getValue returns null
 * for a missing key, a missing file or an unreadable one.
 */
package com.solvoza.jiangtan.business.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

final class ConfigFileReader {

	private static ConfigFileReader instance;

	private Context context;

	private ConfigFileReader(Context context) {
		this.context = context;
	}

	/**
	 * The singleton keeps the context from its first call; later contexts are ignored.
	 */
	static ConfigFileReader getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigFileReader(context);
		}
		return instance;
	}

	private Properties loadProperties() {
		FileInputStream ins = null;
		Properties prop = new Properties();
		try {
			File fileDir = context.getDir(AppSettings.getConfigDirName(), 0);
			ins = new FileInputStream(fileDir.getPath() + File.separator + "config");
			prop.load(ins);
		} catch (Exception e) {
			// 读取失败时返回已加载的内容
		} finally {
			try {
				ins.close();
			} catch (Exception e) {
				// 流未打开或关闭失败时忽略
			}
		}
		return prop;
	}

	/*** 针对config文件是 key-value 类型的数据 */
	final String getValue(String key) {
		Properties prop = loadProperties();
		return prop.getProperty(key);
	}
}
