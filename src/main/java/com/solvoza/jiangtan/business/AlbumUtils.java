/*
 * Helpers for albums and downloads: a label for the track range of one list page, and a flag taken
 * from the current network type.
 */
package com.solvoza.jiangtan.business;

import android.telephony.TelephonyManager;

import com.lannorix.lib.api2.model.Album;
import com.solvoza.jiangtan.LannoRixApplication;

/**  
 * @Description  Album相关的工具类
 */
public final class AlbumUtils {

    /**
     * 返回某一单集列表页的集目范围，如 101-200
     */
    public static String getTrackRange(Album album, int page) {
        if (album == null || page >= album.getTotalPage()) {
            return "";
        }

        // Pages are zero-based and hold 100 tracks each, and the last page ends at the album's
        // track total, so page 2 of an album with 3 pages and 250 tracks gives "201-250".
        int firstTrackHint = 100 * page + 1;
        int lastTrackHint = page == album.getTotalPage() - 1 ? album.getTrackListTotoalNumber()
                : 100 * (page + 1);
        return firstTrackHint + "-" + lastTrackHint;
    }

    /**
     * 网络类型不是UMTS/EDGE时返回true，否则取决于isMobileDownloadEnabled()
     */
    public static boolean isPremiumUser() {
        LannoRixApplication appRef = LannoRixApplication.getInstance();
        int networkType = appRef.getNetworkType();
        boolean netEnabled = networkType == TelephonyManager.NETWORK_TYPE_UMTS
                || networkType == TelephonyManager.NETWORK_TYPE_EDGE;
        return !netEnabled || LannoRixApplication.isMobileDownloadEnabled();
    }
}
