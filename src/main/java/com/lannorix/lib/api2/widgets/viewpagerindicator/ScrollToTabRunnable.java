package com.lannorix.lib.api2.widgets.viewpagerindicator;

import android.view.View;

/**
 * Scrolls the indicator so the selected tab sits in the middle, then clears itself as the
 * pending scroll.
 */
final class ScrollToTabRunnable implements Runnable {
    final IconPageIndicator indicator;
    final View tabView;

    ScrollToTabRunnable(IconPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public final void run() {
        final int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.pendingRunnable = null;
    }
}
