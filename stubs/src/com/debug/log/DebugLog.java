/*
 * Stand-in for a renamed small logging helper (com.debug.log, origin not served under this name):
 * log(tag, parts...) hands on to android.util.Log.d with the parts joined by spaces.
 */
package com.debug.log;

import android.text.TextUtils;
import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String... parts) {
        Log.d(tag, TextUtils.join(" ", parts));
    }
}
