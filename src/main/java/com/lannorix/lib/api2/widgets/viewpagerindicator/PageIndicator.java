package com.lannorix.lib.api2.widgets.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A view that shows the pages of a ViewPager and follows its page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
