/*
 * Rebuilds the tab strip's saved state from a Parcel and makes typed arrays of it for Android's
 * Parcelable restore.
 */
package com.solvoza.jiangtan.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tab 返回状态信息
 */
final class PagerTabSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new LannorixPagerSlidingTabStrip.SavedState(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LannorixPagerSlidingTabStrip.SavedState[size];
    }
}
