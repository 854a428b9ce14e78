/*
 * Stands in for the PageIndicator interface of ViewPagerIndicator (com.viewpagerindicator), which
 * is served only as an apklib without a jar. Own code: the two methods the project calls.
 */
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

/** A view that shows which page of a ViewPager is selected. */
public interface PageIndicator {

	/** Binds the indicator to the pager; it follows the pager's page changes from then on. */
	void setViewPager(ViewPager viewPager);

	/** The listener the indicator hands on the pager's page changes to. */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
