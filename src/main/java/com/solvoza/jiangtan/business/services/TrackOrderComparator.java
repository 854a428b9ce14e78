/*
 * Orders tracks by data order, ascending when service.sequenceMode is 0 and descending otherwise.
 */
package com.solvoza.jiangtan.business.services;

import com.lannorix.lib.api2.model.Track;

import java.util.Comparator;

final class TrackOrderComparator implements Comparator {

    final PlayerService service;

    TrackOrderComparator(PlayerService service) {
        this.service = service;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Track lhs = (Track) o1;
        Track rhs = (Track) o2;
        // Orders 3 and 5 give -2, so 3 sorts first; with sequenceMode 1 the result is 2, so 5
        // sorts first.
        int compareResult = lhs.getDataOrder() - rhs.getDataOrder();
        if (service.sequenceMode != 0) {
            return -compareResult;
        }
        return compareResult;
    }
}
