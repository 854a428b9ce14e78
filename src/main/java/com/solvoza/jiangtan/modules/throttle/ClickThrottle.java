/*
 * Treats a call under 1000 ms after the last accepted call as a repeat, using one static timestamp
 * shared by all callers.
 */
package com.solvoza.jiangtan.modules.throttle;

/**
 * 防止快速点击执行两次操作
 */

public final class ClickThrottle {

    private static long lastClickTime;

    public static boolean isRapidRepeat() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
