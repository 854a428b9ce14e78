/*
 * Logs a statistics event whenever the pager's second page is selected; scroll and scroll-state
 * callbacks are ignored.
 */
package com.solvoza.jiangtan.modules.album;

import android.support.v4.view.ViewPager;

import com.solvoza.jiangtan.business.statistics.StatisticsUtils;

final class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 1 is the second page; selecting position 0 or any later page logs nothing.
        if (position == 1) {
            StatisticsUtils.logEvent(fragment.getContext(),
                    StatisticsUtils.StatEvent.AlbumTrackListPage, "AlbumTrackListPage_View_Details");
        }
    }

    AlbumPageChangeListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    final AlbumFragment fragment;
}
