/*
 * Creates the pager's saved state from a Parcel using the supplied ClassLoader, and typed arrays
 * of it, through the support library's compat creator callbacks.
 */
package com.solvoza.jiangtan.common.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/*
 * ViewPaper 的状态返回信息
 */
final class ViewPaperSavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        return new LannorixViewPaper.SavedState(source, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LannorixViewPaper.SavedState[size];
    }
}
