/*
 * Rebuilds PagerSlidingTabStrip2.SavedState objects from a Parcel and allocates arrays of them,
 * acting as the Parcelable.Creator the framework calls when saved state is restored.
 */
package com.lannorix.lib.api2.widgets;

import android.os.Parcel;
import android.os.Parcelable;

final class PagerSlidingTabStrip2Creator implements
		Parcelable.Creator<PagerSlidingTabStrip2.SavedState> {
	@Override
	public final PagerSlidingTabStrip2.SavedState createFromParcel(Parcel in) {
		return new PagerSlidingTabStrip2.SavedState(in, (byte) 0);
	}

	@Override
	public final PagerSlidingTabStrip2.SavedState[] newArray(int size) {
		return new PagerSlidingTabStrip2.SavedState[size];
	}
}
