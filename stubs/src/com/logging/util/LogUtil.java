/*
 * Stand-in for a renamed small logging helper (com.logging.util, origin not served under this
 * name): debug(tag, parts...) hands on to android.util.Log.d with the parts joined by spaces.
 */
package com.logging.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void debug(String tag, String... parts) {
        Log.d(tag, TextUtils.join(" ", parts));
    }
}
