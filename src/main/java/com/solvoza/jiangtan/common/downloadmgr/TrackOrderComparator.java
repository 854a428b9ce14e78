/*
 * Raw Comparator for Track objects that sorts by data order ascending and, on a tie, by title
 * ignoring case; two tracks with order 2 titled "b" and "A" put "A" first. Arguments that are not
 * Tracks throw ClassCastException.
 */
package com.solvoza.jiangtan.common.downloadmgr;

import com.lannorix.lib.api2.model.Track;

import java.util.Comparator;

final class TrackOrderComparator implements Comparator {
    final DownloadManager manager;

    TrackOrderComparator(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Track track = (Track) obj;
        Track track2 = (Track) obj2;
        int compareTo = Integer.valueOf(track.getDataOrder()).compareTo(Integer.valueOf(track2.getDataOrder()));
        // A null title on either track compares as the text "null".
        return compareTo == 0 ? String.valueOf(track.getTitle()).compareToIgnoreCase(String.valueOf(track2.getTitle())) : compareTo;
    }
}
