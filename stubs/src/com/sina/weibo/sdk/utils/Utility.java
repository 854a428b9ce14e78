/*
 * Stand-in for the Sina Weibo SDK's Utility (com.sina.weibo.sdk, not served): generateGUID makes
 * a unique id for a shared object.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
