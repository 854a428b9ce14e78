/*
 * Asks the tab strip's viewPager to select the page at the position fixed when this listener was
 * created, so each tab holds its own instance.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class TabClickListener2 implements View.OnClickListener {
	TabClickListener2(LannorixPagerSlidingTabStrip pagerSlidingTabStrip, int i) {
		this.strip = pagerSlidingTabStrip;
		this.position = i;
	}

	final LannorixPagerSlidingTabStrip strip;
	final int position;

	@Override
	public final void onClick(View v) {
		this.strip.viewPager.selectPage(this.position);
	}
}
