/*
 * Orders tracks by dataOrder, then by title ignoring case, and reverses the result when the
 * activity's sortOrder is nonzero.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.model.Track;

import java.util.Comparator;

final class TrackComparator implements Comparator {
	final DownloadedAblumActivity activity;

	TrackComparator(DownloadedAblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object objFirst, Object objSecond) {
		Track first = (Track) objFirst;
		Track second = (Track) objSecond;
		int ret = Integer.valueOf(first.getDataOrder())
				.compareTo(Integer.valueOf(second.getDataOrder()));

		if (ret == 0) {
			// String.valueOf turns a null title into the text null, so null titles compare without
			// throwing.
			ret = String.valueOf(first.getTitle()).compareToIgnoreCase(
					String.valueOf(second.getTitle()));
		}

		// For example, orders 2 and 5 compare negative normally and positive when sortOrder is 1.
		if (this.activity.sortOrder != 0) {
			ret = -ret;
		}

		return ret;
	}
}
