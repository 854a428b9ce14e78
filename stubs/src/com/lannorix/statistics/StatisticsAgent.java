/*
 * Stand-in for StatisticsAgent of the maker's own statistics library (com.lannorix.statistics),
 * which is not served. It keeps the user key it is given for the events that follow and sends
 * nothing anywhere; events are written to the log only.
 */
package com.lannorix.statistics;

import android.content.Context;
import android.util.Log;

import java.util.List;

public final class StatisticsAgent {

    private static final String TAG = "StatisticsAgent";
    private static StatisticsAgent instance;

    private String userKey = "";

    private StatisticsAgent() {
    }

    public static synchronized StatisticsAgent getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsAgent();
        }
        return instance;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey == null ? "" : userKey;
    }

    public static void onEvent(Context context, String category, String action, List<String> labels) {
        String user = instance == null ? "" : instance.userKey;
        Log.d(TAG, "event " + category + " / " + action + (labels == null ? "" : " " + labels)
                + " user=" + user);
    }
}
