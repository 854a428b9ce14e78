/*
 * Stand-in for StatAgent of the maker's own statistics library (com.lannorix.statistics), which
 * is not served. It takes event calls and sends nothing anywhere; each is written to the log only.
 */
package com.lannorix.statistics;

import android.content.Context;
import android.util.Log;

import java.util.List;

public final class StatAgent {

    private StatAgent() {
    }

    public static void onEvent(Context context, String category, String action, List<String> labels) {
        Log.d("StatAgent", "event " + category + " / " + action + (labels == null ? "" : " " + labels));
    }
}
