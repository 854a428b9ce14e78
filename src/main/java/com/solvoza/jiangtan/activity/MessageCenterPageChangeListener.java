/*
 * Keeps the message center's tab strip in step with its ViewPager: when a page is selected by
 * swiping, the matching tab is selected. Scroll-state and scroll-progress events are ignored.
 */
package com.solvoza.jiangtan.activity;

import android.support.v4.view.ViewPager;

final class MessageCenterPageChangeListener implements ViewPager.OnPageChangeListener {
	MessageCenterPageChangeListener(final MessageCenterActivity messageCenterActivity) {
		this.activity = messageCenterActivity;
	}

	final MessageCenterActivity activity;

	@Override
	public final void onPageScrollStateChanged(final int state) {
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(final int position) {
		this.activity.tabStrip.selectTab(position);
	}
}
