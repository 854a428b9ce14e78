/*
 * Rebuilds PagerSlidingTabStrip.SavedState objects from a Parcel and allocates arrays of them,
 * acting as the Parcelable.Creator the framework calls when saved state is restored.
 */
package com.lannorix.lib.api2.widgets;

import android.os.Parcel;
import android.os.Parcelable;

final class PagerSlidingTabStripCreator implements
		Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
	@Override
	public final PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
		return new PagerSlidingTabStrip.SavedState(in, (byte) 0);
	}

	@Override
	public final PagerSlidingTabStrip.SavedState[] newArray(int size) {
		return new PagerSlidingTabStrip.SavedState[size];
	}
}
