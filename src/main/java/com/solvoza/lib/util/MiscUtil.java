/*
 * Static helpers for relative time text, dp-to-pixel conversion, a shared double-click guard,
 * status bar height lookup, and clipboard copying across old and new clipboard APIs.
 */
package com.solvoza.lib.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.solvoza.jiangtan.LannoRixApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class MiscUtil {

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and buckets the elapsed time into seconds, minutes, or whole
	 * hours. Anything over six hours is reported as a fixed "6小时前". Example: 90 minutes is
	 * 5,400,000 ms, which becomes 5400 s, then 90 min, then 1, giving "1小时前". A future time gives
	 * a negative seconds value, and unparseable text gives "".
	 */
	public static String formatTimeAgo(String createTime) {
		Calendar ca = Calendar.getInstance();
		try {
			ca.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(createTime));

			long time = System.currentTimeMillis() - ca.getTimeInMillis();

			if (time < 1000 * 60) {
				time /= 1000;
				return time + "秒前";
			} else if (time > 1000 * 60 && time < 1000 * 60 * 60) {
				time /= 1000;
				time /= 60;
				return time + "分钟前";
			} else if (time > 1000 * 60 * 60 && time < 1000 * 60 * 60 * 6) {
				time /= 1000;
				time /= 60;
				time /= 60;
				return time + "小时前";
			} else if (time > 1000 * 60 * 60 * 6) {
				return "6小时前";
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static int dpToPx(float dpValue) {
		final float scale = LannoRixApplication.getInstance().getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. Example: 3dp at density 1.5
		// gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Shared by every caller of isDoubleClick, so one guard covers all clicks in the process.
	 */
	private static long lastClickTime;

	/**
	 * Returns true when called within 500 ms of the last accepted click. A rejected click does not
	 * move lastClickTime. Example: clicks at 0, 300 and 700 ms give false, true and false, because
	 * 700 is measured from 0, not 300. An elapsed time of 0 is treated as a new click.
	 */
	public static boolean isDoubleClick() {
		boolean isDoubleClick = false;
		long currentTime = System.currentTimeMillis();
		long timeElapsed =  currentTime - lastClickTime;
		if (0 < timeElapsed && timeElapsed < 500) {
			isDoubleClick = true;
		} else {
			lastClickTime = currentTime;
		}
		return isDoubleClick;
	}

	/**
	 * 获取标题栏（状态栏）高度
	 * @param context
	 * @return 0 代表无法获取
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		// Looks up the framework dimension by name at runtime. An id of 0 means the resource was
		// not found.
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(resId);
		}
		return statusBarHeight;
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void copyToClipboard(Context context, String text) {
		// From Honeycomb on, the content ClipboardManager takes a plain-text ClipData with no
		// label. Older versions use the text ClipboardManager's setText.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(null, text);
			clipboard.setPrimaryClip(clip);
		} else {
			android.text.ClipboardManager clipboard2 = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard2.setText(text);
		}
	}
}
