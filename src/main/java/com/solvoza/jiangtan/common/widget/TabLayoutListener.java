package com.solvoza.jiangtan.common.widget;

import android.view.ViewTreeObserver;

/**
 * Runs once after the tabs are laid out: takes the pager's current page as the selected tab and
 * scrolls the strip so that tab is in view.
 */
final class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LannorixPagerSlidingTabStrip strip;

    TabLayoutListener(LannorixPagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onGlobalLayout() {
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        strip.currentPosition = strip.viewPager.getCurrentItem();
        scrollToTab(strip, strip.currentPosition);
    }

    /**
     * The same scroll as when the pager comes to rest: the tab's left edge, less scrollOffset for
     * any tab but the first.
     */
    static void scrollToTab(LannorixPagerSlidingTabStrip strip, int position) {
        if (strip.tabCount == 0 || position < 0 || position >= strip.tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = strip.tabsContainer.getChildAt(position).getLeft();
        if (position > 0) {
            newScrollX -= strip.scrollOffset;
        }
        if (newScrollX != strip.lastScrollX) {
            strip.lastScrollX = newScrollX;
            strip.scrollTo(newScrollX, 0);
        }
    }
}
