/*
 * Raw Comparator for Track objects with the same rule as TrackOrderComparator: data order
 * ascending, then title ignoring case.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import com.lannorix.lib.api2.model.Track;

import java.util.Comparator;

final class TrackOrderComparatorCopy implements Comparator {
    final DownloadManager manager;

    TrackOrderComparatorCopy(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Track track = (Track) obj;
        Track track2 = (Track) obj2;
        // Comparing boxed values avoids the overflow that subtracting extreme orders could cause.
        int compareTo = Integer.valueOf(track.getDataOrder()).compareTo(Integer.valueOf(track2.getDataOrder()));
        return compareTo == 0 ? String.valueOf(track.getTitle()).compareToIgnoreCase(String.valueOf(track2.getTitle())) : compareTo;
    }
}
