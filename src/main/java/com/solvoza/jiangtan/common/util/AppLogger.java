/*
 * Logging helpers: d and w forward to Android's Log only while the public enabled flag is true,
 * logAll joins values into one Logger entry, and formatNow stamps the current time.
 */
package com.solvoza.jiangtan.common.util;

import android.util.Log;

import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppLogger {
    public static boolean enabled = true;

    static {
        // Configures the Logger library once, at class load, with a tag, no thread info and no
        // method lines.
        Logger.init("multiString").hideThreadInfo().methodCount(0);
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    /**
     * 打印一组数据
     */
    public static void logAll(String... messages) {
        StringBuffer buffer = new StringBuffer();
        for (String string : messages) {
            // Each value gets a trailing '#', so ("a", "b") logs "a#b#", and a null value appears
            // as "null#".
            buffer.append(string + "#");
        }
        Logger.d(buffer.toString());
    }

    // 记录时间戳日志
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public static String formatNow() {
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }
}
