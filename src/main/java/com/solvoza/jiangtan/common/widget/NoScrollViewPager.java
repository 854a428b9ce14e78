/*
 * Once disableScroll runs, both touch hooks return false before ViewPager's own handling, so drags
 * are neither intercepted nor consumed and swipes no longer turn pages; code must call
 * setCurrentItem instead.
 */
package com.solvoza.jiangtan.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, so pages change only through its tabs.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * True by default, so the pager swipes normally; nothing in this class sets it back to true.
     */
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 禁止左右滑动
     */
    public final void disableScroll() {
        this.scrollEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while disabled super never starts tracking a drag.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
