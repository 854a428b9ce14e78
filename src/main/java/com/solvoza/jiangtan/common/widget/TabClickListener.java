/*
 * Tab click handler: each click switches the strip's view pager to the page index this tab was
 * created for.
 */
package com.solvoza.jiangtan.common.widget;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int page;

	TabClickListener(PagerSlidingTabStrip strip, int page) {
		this.strip = strip;
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		strip.pager.setCurrentItem(page);
	}
}
