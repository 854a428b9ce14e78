/*
 * Responds to taps on the podcast station's banner pager. It picks the banner under the current
 * page, opens the album when the banner carries one, and logs the tap with the banner position and
 * album id.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Banner;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.widget.ChildViewPager;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

import java.util.ArrayList;

final class PodcastBannerPageListener implements ChildViewPager.OnTapListener {
    final PodcastActivity activity;

    PodcastBannerPageListener(PodcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTap() {
        if (activity.banners.size() > 0) {
            StatisticsUtils.logEvent(activity, StatisticsUtils.StatEvent.Podcast,"podcastBanner");
            // The pager position is reduced modulo the banner count, so with 3 banners a current
            // item of 7 maps to banner 1. The size check above keeps this from dividing by zero.
            int index = activity.bannerPager.getCurrentItem() % activity.banners.size();
            Banner banner = activity.banners.get(index);
            // Stays 0 for type 0 and for any unlisted type, so those taps are logged with id 0 and
            // open nothing.
            int id = 0;
            switch (banner.getType()) {
                case 0:
                    break;
                case 1:
                    Album album = (Album) banner.getContent();
                    AlbumTrackListActivity.launch(activity, album);
                    id = album.getId();
                    break;
            }
            ArrayList<String> params = new ArrayList<String>();
            params.add(String.valueOf(index));
            params.add("album");
            params.add(String.valueOf(id));
            EventTracker.logEvent(activity.bannerPager.getContext(), "podcast station", "banner_click", params);
        }
    }

}
