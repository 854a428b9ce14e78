/*
 * Listens to the main screen's ViewPager, but all three callbacks (scroll state, scroll progress
 * and page selection) have empty bodies, so paging triggers nothing here.
 */
package com.solvoza.jiangtan.activity;

import android.support.v4.view.ViewPager;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	MainPageChangeListener(final MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	final MainActivity activity;

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(final int position) {

	}
}
