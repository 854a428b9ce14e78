/*
 * Keeps the two tab buttons of MyNewDownloadActivity in step with the ViewPager. On page 0,
 * nowButton gets the transparent background with black text and finishButton gets the round
 * background with white text. On page 1 the two buttons swap styles. Scroll callbacks are ignored.
 */
package com.solvoza.jiangtan.modules.home.me.download;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.solvoza.jiangtan.R;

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
		// Any position other than 0 or 1 leaves both buttons unchanged.
		if (position == 0) {
			activity.nowButton
					.setBackgroundResource(R.drawable.transparent_button);
			activity.nowButton.setTextColor(Color.BLACK);
			activity.finishButton.setTextColor(Color.WHITE);
			activity.finishButton.setBackgroundResource(R.drawable.round_button);
		} else if (position == 1) {
			activity.finishButton
					.setBackgroundResource(R.drawable.transparent_button);
			activity.finishButton.setTextColor(Color.BLACK);
			activity.nowButton.setTextColor(Color.WHITE);
			activity.nowButton.setBackgroundResource(R.drawable.round_button);
		}
	}
}
