package com.solvoza.jiangtan.common.widget;

import android.view.ViewTreeObserver;

/**
 * Runs once after repopulateTabs has laid out the new tabs and scrolls the strip to the page it
 * was given.
 */
final class TabRepopulateListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LannorixPagerSlidingTabStrip strip;

    TabRepopulateListener(LannorixPagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onGlobalLayout() {
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        TabLayoutListener.scrollToTab(strip, strip.pendingPage);
    }
}
