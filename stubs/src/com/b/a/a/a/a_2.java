/*
 * Stand-in for the logger of the Actions iBluz Bluetooth SDK, called under its obfuscated name
 * com.b.a.a.a.a_2 (not served). It writes to android.util.Log under the tag "BluzLog":
 *   a(message)                   an information line
 *   a(title, label, command)     a command frame, as hex bytes
 *   b(message)                   a warning line
 */
package com.b.a.a.a;

import android.util.Log;

public final class a_2 {
	private static final String TAG = "BluzLog";

	private a_2() {
	}

	public static void a(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	public static void a(String title, String label, byte[] command) {
		StringBuilder builder = new StringBuilder();
		builder.append(title).append(": ").append(label);
		if (command == null) {
			builder.append(" null");
		} else {
			for (byte b : command) {
				builder.append(' ').append(String.format("%02X", b & 0xFF));
			}
		}
		Log.i(TAG, builder.toString());
	}

	public static void b(String message) {
		Log.w(TAG, String.valueOf(message));
	}
}
