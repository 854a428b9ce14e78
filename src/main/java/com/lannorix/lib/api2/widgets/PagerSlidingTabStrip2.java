/*
 * Subclasses PagerSlidingTabStrip without changing its behaviour; the constructors only pass their
 * arguments up.
 */
package com.lannorix.lib.api2.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

/**
 * The tab strip under its second name, keeping the selected tab in its own saved state.
 */
public class PagerSlidingTabStrip2 extends PagerSlidingTabStrip {

    public PagerSlidingTabStrip2(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    static class SavedState extends PagerSlidingTabStrip.SavedState {
        /**
         * Declares its own CREATOR, hiding the parent's, so this class name resolves to this one.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new PagerSlidingTabStrip2Creator();

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reaches the parent's protected constructor, so the int is read after the superclass
         * state, as the parent wrote it.
         */
        SavedState(Parcel in, byte b) {
            super(in, b);
        }
    }
}
