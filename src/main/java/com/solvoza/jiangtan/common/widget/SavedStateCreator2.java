/*
 * Parcelable creator that rebuilds TagGroup.SavedState objects from a parcel and makes arrays of
 * that type, as the Android parcel framework needs when restoring state.
 */
package com.solvoza.jiangtan.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator2 implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		return new TagGroup.SavedState(in);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new TagGroup.SavedState[size];
	}
}
