package com.lannorix.lib.api2.image;

import android.content.Context;

import java.util.Collection;

/**
 * Sizes in dp turned into pixels of the current screen, and the empty-list test of the models.
 */
public final class DimensionUtil {
    private DimensionUtil() {
    }

    /**
     * dp times the screen density, rounded to the nearest pixel: 30dp at density 3 gives 90.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        return dpToPx(context, dip);
    }

    /**
     * True for null or no elements.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
