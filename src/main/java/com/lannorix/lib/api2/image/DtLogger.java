package com.lannorix.lib.api2.image;

import android.util.Log;

/**
 * Debug log of the settings screens.
 */
public final class DtLogger {
    private DtLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Logs a message built from argument values.
     */
    public static void logArgs(String tag, String message) {
        log(tag, message);
    }
}
