package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager, paged by LannorixPagerSlidingTabStrip and the tag popup.
 */
public class LannorixViewPaper extends ViewPager {

    public LannorixViewPaper(Context context) {
        super(context);
    }

    public LannorixViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPagerAdapter(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    /**
     * The single outside listener; listeners added with addOnPageChangeListener are kept too.
     */
    public final void setPageChangeListener(OnPageChangeListener listener) {
        setOnPageChangeListener(listener);
    }

    /**
     * Selects a page from a tab click, scrolling smoothly to it.
     */
    public final void selectPage(int position) {
        setCurrentItem(position, true);
    }

    /**
     * Jumps to a page picked from the tag list.
     */
    public final void switchToPage(int position) {
        setCurrentItem(position);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * A page and its position in the adapter.
     */
    static final class PageInfo {
        int position;
    }

    /**
     * Keeps the selected page across a state save.
     */
    public static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new ViewPaperSavedStateCreator());
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            this.position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }
    }
}
