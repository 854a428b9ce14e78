/*
 * Stand-in for a renamed small logging helper (com.debug.log, origin not served under this name):
 * log(tag, parts...) hands on to com.logging.util.LogUtil.debug, the same helper.
 */
package com.debug.log;

import com.logging.util.LogUtil;

public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String tag, String... parts) {
        LogUtil.debug(tag, parts);
    }
}
