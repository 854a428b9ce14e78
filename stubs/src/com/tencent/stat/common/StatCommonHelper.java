/*
 * Stand-in for StatCommonHelper of the Tencent statistics SDK (com.tencent.stat, not served):
 * getDisplayMetrics answers the real display metrics of the context.
 */
package com.tencent.stat.common;

import android.content.Context;
import android.util.DisplayMetrics;

public final class StatCommonHelper {

    private StatCommonHelper() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
