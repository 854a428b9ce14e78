/*
 * Forwards ViewPager page selections to HotRankFragment.onPageSelected. Scroll offsets and scroll
 * state changes are ignored, so the fragment only learns which page ends up selected.
 */
package com.solvoza.jiangtan.fragment;

import android.support.v4.view.ViewPager;

final class HotRankPageChangeListener implements ViewPager.OnPageChangeListener{
	private final HotRankFragment fragment;
	HotRankPageChangeListener(HotRankFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		fragment.onPageSelected(position);
	}

	@Override
	public final void onPageScrollStateChanged(int state){
	}
}
