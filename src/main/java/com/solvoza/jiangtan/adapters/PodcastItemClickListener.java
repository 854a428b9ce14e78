/*
 * Handles taps on entries in a "column_podcast_stand" row's podcast list. It looks up the tapped
 * entry through the list's own adapter and routes to that entry's href with its title. It then
 * logs a statistics event for the column and the one-based position, using the same label formats
 * as AdBannerClickListener. No ad report is sent for these taps.
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.DigitPadUtil;
import com.solvoza.jiangtan.modules.podcast.RecommendPodcastorAdapter;
import com.solvoza.lib.util.UriRouter;

final class PodcastItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BannerGridAdapter adapter;
    final Column column;

    PodcastItemClickListener(BannerGridAdapter bannerGridAdapter, Column column) {
        adapter = bannerGridAdapter;
        this.column = column;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on initColumnView having set a RecommendPodcastorAdapter on this list. Any other
        // adapter type makes the cast throw.
        RecommendPodcastorAdapter adapter1 = ((RecommendPodcastorAdapter) parent.getAdapter());
        HomeRecommend recommend = adapter1.getRecommend(position);
        // A null entry from the adapter makes the tap do nothing, with no navigation and no
        // statistics.
        if (recommend != null) {
            UriRouter.getInstance();
            UriRouter.navigate(adapter.context, recommend.getHref(), recommend.getTitle());
            // The position is made one-based before padding. For example, tapping the third entry
            // gives position 2 and passes 3 to padTwoDigits. HIDDEN and unmatched page types fall
            // through to Classify.
            if (adapter.pageType == BannerGridAdapter.PageType.FINDING_PAGE) {
                StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.FindingPage, "FindingPage_Column_" + column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(position + 1));
            } else if (adapter.pageType == BannerGridAdapter.PageType.SUB_CHANNEL) {
                StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.SubChannel, "SubChannel_Category_" + LannoRixApplication.getInstance().getSessionTag() + "_Column_" + column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(position + 1));
            } else if (adapter.pageType == BannerGridAdapter.PageType.PODCAST) {
                StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.Podcast, "RadioHostPage_Column_" + column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(position + 1));
            }else if (adapter.pageType == BannerGridAdapter.PageType.HENAN) {
                StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.Henan, "HenanHostPage_Column_" + column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(position + 1));
            } else {
                StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.Classify, "Classify_Column_" + column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(position + 1));
            }
        }
    }
}
