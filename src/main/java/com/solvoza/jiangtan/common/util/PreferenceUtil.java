/*
 * Static wrappers over the private "config" shared preferences file. Writes use commit, which
 * blocks until the change is saved. resetBoolean stores false under the key rather than removing
 * it, and getString2 returns the given default when the key is absent.
 */
package com.solvoza.jiangtan.common.util;

import android.content.Context;

public final class PreferenceUtil {

    /**
     * bool
     */
    public static void resetBoolean(Context context, String key) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(key, false)
                .commit();
    }

    /**
     * string
     */
    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value)
                .commit();
    }

    public static String getString2(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key,
                defaultValue);
    }

    /**
     * int
     */
    public static void saveInt(Context context, String key, int value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt(key, value)
                .commit();
    }

}
