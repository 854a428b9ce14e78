/*
 * Advances the banner pager by one page, wrapping at the end, each time a message arrives, but
 * only when more than one banner exists.
 */
package com.solvoza.jiangtan.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 自动轮播
 */
final class PodcastAutoScrollHandler extends Handler {
    final PodcastActivity activity;

    PodcastAutoScrollHandler(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.banners.size() > 1) {
            // With 5 pages and loadState 4, (4 + 1) % 5 gives 0, so the pager jumps back to the
            // first page without animation.
            activity.loadState = (activity.loadState + 1) % activity.bannerPager.getAdapter().getCount();
            activity.bannerPager.setCurrentItem(activity.loadState, false);
        }
        super.handleMessage(msg);
    }
}
