/*
 * Tracks page changes of the home banner. It maps the old and new pager positions to real item
 * indices and reports an ad exposure when the real item changes to an advertisement while ads are
 * enabled. It then records the new position and passes it to the page listener.
 */
package com.solvoza.jiangtan.business.discovery;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.common.widget.bannnerView.LoopAdapter;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeBannerView owner;

    BannerPageChangeListener(HomeBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("dhc", "onPageSelected " + position);
        int last;
        int current;
        PagerAdapter adapter = owner.viewPager.getAdapter();
        // LoopAdapter converts positions itself; otherwise the index is the position modulo the
        // item count, so with 3 items position 300000002 is item 2, and an empty list throws on
        // the division.
        if (adapter instanceof LoopAdapter) {
            last = ((LoopAdapter) adapter).toRealPosition(owner.lastPosition);
            current = ((LoopAdapter) adapter).toRealPosition(position);
        } else {
            int size = owner.recommends.size();
            // Java's remainder keeps the sign, so the initial lastPosition of -1 stays -1, never
            // equals a real index, and makes the first selection count as a change.
            last = owner.lastPosition % size;
            current = position % size;
        }
        Log.d("dhc", "onPageSelected last " + last);
        Log.d("dhc", "onPageSelected current " + current);
        if (last != current) {
            HomeRecommend recommend = owner.recommends.get(current);
            if (recommend.getIsAdvertisement() == 1 && owner.isAdEnabled) {
                AdInfo info = new AdInfo();
                info.setExposure_url(recommend.getExposure_url());
                info.setSecond_exposure_url(recommend.getSecond_exposure_url());
                info.setId(recommend.getId());
                AdDisplayHelper.report(owner.context, info, AdDisplayHelper.ACTION_SHOW);
                AppLogger.d("dhc", "ReportToAddMonitor");
            }
            owner.lastPosition = owner.currentPosition;
            owner.currentPosition = position;
        }
        // Both fields end at the new pager position whichever branch ran, so the next auto-scroll
        // step continues from the page now showing.
        owner.lastPosition = position;
        owner.currentPosition = position;

        if (owner.pageListener != null) {
            owner.pageListener.onPageChanged(owner.currentPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
