/*
 * Keeps the banner position in sync with the pager. On each page selection it stores the index,
 * calls updateBannerDots and restarts a 4000 ms delay for message 0 on the activity's handler.
 */
package com.solvoza.jiangtan.activity;

import android.support.v4.view.ViewPager;

/**
 * 滑动广告位,设置位置
 */
final class PodcastPageChangeListener implements ViewPager.OnPageChangeListener {
    final PodcastActivity activity;

    PodcastPageChangeListener(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.loadState = position;
        PodcastActivity.updateBannerDots(activity);
        // Removing the pending message first keeps only one queued, so a manual swipe restarts the
        // wait instead of adding a second timer.
        activity.handler.removeMessages(0);
        activity.handler.sendEmptyMessageDelayed(0, 4000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
