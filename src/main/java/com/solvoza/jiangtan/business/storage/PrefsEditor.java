/*
 * Wraps one private SharedPreferences file and a single Editor created in the constructor, so
 * every put on an instance is staged on that editor until apply or commit writes it. The put
 * methods return this for chaining, while the getters read the stored file and do not see staged
 * values.
 */
package com.solvoza.jiangtan.business.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvoza.jiangtan.LannoRixApplication;

public final class PrefsEditor {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	PrefsEditor(String prefFileName) {
		prefs = LannoRixApplication.getInstance().getSharedPreferences(
				prefFileName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public PrefsEditor putString(String key, String value) {
		editor.putString(key, value);
		return this;
	}

	public PrefsEditor putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		return this;
	}

	public PrefsEditor putInt(String key, int value) {
		editor.putInt(key, value);
		return this;
	}

	public PrefsEditor putLong(String key, long value) {
		editor.putLong(key, value);
		return this;
	}

	public void clearAll() {
		editor.clear();
		editor.commit();
	}

	public void apply() {
		editor.apply();
	}

	/**
	 * Writes the staged puts synchronously, unlike apply.
	 */
	public void commit() {
		editor.commit();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	/**
	 * An absent key reads as 1, unlike getInt, which defaults to 0.
	 */
	public long getLong(String key) {
		return prefs.getLong(key, 1L);
	}
}
