/*
 * Display helpers for dp-to-pixel conversion and status-bar height, plus small version and list
 * checks. Both status-bar methods share one cached static height: whichever first finds a positive
 * value fills the cache, and both return 16dp while it is unset.
 */
package com.solvoza.jiangtan.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import java.util.List;

public final class DisplayUtil {
    private static int statusBarHeight;

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 7dp at density 1.5 is 10.5,
        // plus 0.5 gives 11.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 借用Activity 的windowFrame 来计算StatusBar 的高度
     */
    public static int getStatusBarHeight(Activity activity) {
        if (statusBarHeight <= 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(frame);
            // frame.top can be 0 before the window is laid out; then nothing is cached, the
            // fallback is returned, and a later call tries again.
            statusBarHeight = frame.top;
        }

        return statusBarHeight > 0 ? statusBarHeight : dpToPx(activity, 16);
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文环境
     * @return int 状态栏高度，如果未获取成功，则返回默认的高度进行返回
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight <= 0) {
            try {
                // Reads the internal status_bar_height resource id by reflection; any failure is
                // printed and leaves the cache empty for the fallback.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object object = c.newInstance();
                int height = Integer.parseInt(c.getField("status_bar_height")
                        .get(object).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(
                        height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight > 0 ? statusBarHeight : dpToPx(context, 16);
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }


}
