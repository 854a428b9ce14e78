package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;

/**
 * The tab strip of com.lannorix.lib.api2.widgets, with what the screens of this package call besides:
 * a() rebuilds the tabs and selectTab marks a tab as selected.
 */
public class PagerSlidingTabStrip extends com.lannorix.lib.api2.widgets.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the tabs from the adapter's page titles, e.g. after the adapter got new pages.
     */
    public void a() {
        notifyDataSetChanged();
    }

    /**
     * Marks the tab of the given page as selected and scrolls it into view.
     */
    public void selectTab(int position) {
        if (position < 0 || position >= tabCount) {
            return;
        }
        selectedPosition = position;
        updateTabStyles();
        scrollToChild(position, 0);
    }

    static class SavedState extends com.lannorix.lib.api2.widgets.PagerSlidingTabStrip.SavedState {
        SavedState(Parcel in) {
            super(in, (byte) 0);
        }
    }
}
