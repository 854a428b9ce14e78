/*
 * Restyles the two download tab buttons whenever the pager settles on a page, so the button for
 * the visible page looks different from the other one. Scroll events are ignored.
 */
package com.solvoza.jiangtan.modules.home.danxingben;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.solvoza.jiangtan.R;

final class DownloadTabPageListener implements ViewPager.OnPageChangeListener {

    final MyNewDownloadFragment fragment;

    DownloadTabPageListener(MyNewDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(final int index) {
        // Page 0 is the in-progress list. Its button gets the transparent background with black
        // text, while the finished button gets the round background with white text.
        if (index == 0) {
            fragment.nowDownloadButton.setBackgroundResource(R.drawable.transparent_button);
            fragment.nowDownloadButton.setTextColor(Color.BLACK);
            fragment.finishDownloadButton.setTextColor(Color.WHITE);
            fragment.finishDownloadButton.setBackgroundResource(R.drawable.round_button);
        } else if (index == 1) {
            fragment.finishDownloadButton.setBackgroundResource(R.drawable.transparent_button);
            fragment.finishDownloadButton.setTextColor(Color.BLACK);
            fragment.nowDownloadButton.setTextColor(Color.WHITE);
            fragment.nowDownloadButton.setBackgroundResource(R.drawable.round_button);
        }
    }
}
