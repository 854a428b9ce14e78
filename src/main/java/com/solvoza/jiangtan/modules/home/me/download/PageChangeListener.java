package com.solvoza.jiangtan.modules.home.me.download;

import android.support.v4.view.ViewPager;

import com.solvoza.jiangtan.R;

/**
 * Swaps the two tab buttons' styles when the page changes. Positions other than 0 and 1 leave the
 * styles untouched.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MyNewDownloadActivity activity;

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	PageChangeListener(MyNewDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		if (position == 0) {
			activity.nowButton
					.setBackgroundResource(R.drawable.transparent_button);
			// -16777216 is 0xFF000000, opaque black, and -1 is 0xFFFFFFFF, opaque white.
			activity.nowButton.setTextColor(-16777216);
			activity.finishButton.setTextColor(-1);
			activity.finishButton.setBackgroundResource(R.drawable.round_button);
		} else if (position == 1) {
			activity.finishButton
					.setBackgroundResource(R.drawable.transparent_button);
			activity.finishButton.setTextColor(-16777216);
			activity.nowButton.setTextColor(-1);
			activity.nowButton.setBackgroundResource(R.drawable.round_button);
		}
	}
}
