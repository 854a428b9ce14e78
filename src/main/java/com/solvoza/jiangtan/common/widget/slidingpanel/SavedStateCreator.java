/*
 * Recreates SlidingUpPanelLayout.SavedState from a Parcel through its two-argument constructor and
 * allocates SavedState arrays of the requested length.
 */
package com.solvoza.jiangtan.common.widget.slidingpanel;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SlidingUpPanelLayout.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SlidingUpPanelLayout.SavedState[i];
    }
}
