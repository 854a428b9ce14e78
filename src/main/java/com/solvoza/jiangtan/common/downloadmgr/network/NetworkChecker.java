/*
 * Answers network questions from the active network reported by ConnectivityManager. Each public
 * method returns false when the context is null, when the manager is missing or when no network is
 * active.
 */
package com.solvoza.jiangtan.common.downloadmgr.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvoza.jiangtan.LannoRixApplication;

/**
 * 网络状态检查
 */
public final class NetworkChecker {

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * @return 是否有可用网络（正在连接也算）
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Counts a network that is still connecting, so this can be true before any data can flow.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Same result as isAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isAvailable(context);
    }

    /**
     * @return 网络是否已连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * @return 当前网络是否允许下载和在线播放：WiFi，或用户允许了移动网络
     */
    public static boolean isDownloadAllowed(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // This needs a fully connected network; a connecting one is refused.
        if (info == null || !info.isConnected()) {
            return false;
        }
        // Wi-Fi is always allowed; any other type, such as mobile, depends on the app-wide
        // setting, so mobile with the setting off gives false.
        return info.getType() == ConnectivityManager.TYPE_WIFI
                || LannoRixApplication.isMobileDownloadEnabled();
    }
}
