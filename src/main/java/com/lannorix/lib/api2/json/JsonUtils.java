package com.lannorix.lib.api2.json;

import com.google.gson.Gson;

/**
 * Turns models into JSON text with Gson, e.g. the channel list kept in the preferences.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object model) {
        return GSON.toJson(model);
    }
}
