/*
 * Stand-in for the Eguan monitoring SDK's EguanMonitorAgent (com.eguan.monitor, not served). It
 * takes the init and resume/pause calls and sends nothing anywhere; each call is written to the
 * log only.
 */
package com.eguan.monitor;

import android.content.Context;
import android.util.Log;

public final class EguanMonitorAgent {

    private static final String TAG = "EguanMonitor";
    private static final EguanMonitorAgent INSTANCE = new EguanMonitorAgent();

    private EguanMonitorAgent() {
    }

    public static EguanMonitorAgent getInstance() {
        return INSTANCE;
    }

    public void initEguan(Context context, String appKey, String channel) {
        Log.d(TAG, "init appKey=" + appKey + " channel=" + channel);
    }

    public void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
