package com.lannorix.lib.api2.widgets;

import android.view.View;

/**
 * Each tab gets its own instance holding its fixed position. A click moves the strip's pager to
 * that page.
 */
final class TabClickListener implements View.OnClickListener {
    /**
     * The tab strip whose pager is switched.
     */
    final PagerSlidingTabStrip strip;

    /**
     * Current position of click view.
     */
    final int position;
    
    /**
     * Constructor to initialize values.
     * 
     * @param strip
     *            the tab strip
     * @param position
     *            the position of the tab
     */
    TabClickListener(PagerSlidingTabStrip strip, int position) {
    	this.strip = strip;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
    	strip.pager.setCurrentItem(position);
    }
}
