/*
 * Records the current connection kind in flag_path.txt whenever connectivity changes. After boot,
 * it resets backup_last_data.txt to "0" and starts PlayerService. The Wi-Fi and mobile states are
 * read fresh on every broadcast, whatever its action, and are kept in fields only for that call.
 */
package com.solvoza.jiangtan.business.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvoza.jiangtan.business.services.PlayerService;
import com.solvoza.lib.util.FileStore;

/**
 * 流量状态接收器
 *
 * @Classname NetTraffReceiver
 */
public class NetTraffReceiver extends BroadcastReceiver {
    private String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";
    private NetworkInfo.State wifiState;
    private NetworkInfo.State mobileState;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        wifiState = wifiInfo != null ? wifiInfo.getState() : null;
        mobileState = mobileInfo != null ? mobileInfo.getState() : null;
        if (connectivityAction.equals(intent.getAction())) {
            // The three checks exclude each other: "0" for mobile connected without Wi-Fi, "1" for
            // Wi-Fi connected, "2" for neither. A null state counts as not connected in the last
            // check, but the first check needs both states present, so mobile connected with no
            // Wi-Fi info writes nothing.
            if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED == mobileState) {
                FileStore.writeFile("0", "flag_path.txt");
            }
            if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                FileStore.writeFile("1", "flag_path.txt");
            }
            if (NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED != mobileState) {
                FileStore.writeFile("2", "flag_path.txt");
            }
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            FileStore.writeFile("0", "backup_last_data.txt");
            context.startService(new Intent(context, PlayerService.class));
        }
    }
}
