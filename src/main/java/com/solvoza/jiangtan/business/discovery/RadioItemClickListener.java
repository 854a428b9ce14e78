/*
 * Handles a tap on a cell of the podcast grid that RecommendViewFactory builds for the fm_radio
 * style: it navigates to the cell's href via UriRouter, then logs one statistics event whose type
 * and label follow the factory's pageKind. Each branch returns right after logging.
 */
package com.solvoza.jiangtan.business.discovery;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.adapters.BannerGridAdapter;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.DigitPadUtil;
import com.solvoza.lib.util.UriRouter;

final class RadioItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendViewFactory factory;

    RadioItemClickListener(RecommendViewFactory factory) {
        this.factory = factory;
    }

    /**
     * The grid position indexes factory.recommends directly, so the PodcastColumnAdapter must
     * present items in the same order as that list.
     */
    public void onItemClick(AdapterView parent, View view, int i, long l) {
        HomeRecommend recommend = factory.recommends.get(i);
        String href = recommend.getHref();
        String title = recommend.getTitle();
        UriRouter.getInstance();
        UriRouter.navigate(factory.context, href, title);
        if (factory.pageKind == BannerGridAdapter.PageType.FINDING_PAGE) {
            // The label ends with the 1-based position: the fifth cell (i = 4) passes 5 to
            // padTwoDigits.
            String label = "FindingPage_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
            StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.FindingPage, label);
            return;
        }
        if (factory.pageKind == BannerGridAdapter.PageType.SUB_CHANNEL) {
            // Sub-channel labels insert the application's session tag before the column id.
            String label = "SubChannel_Category_" + LannoRixApplication.getInstance().getSessionTag() + "_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
            StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.SubChannel, label);
            return;
        }
        if (factory.pageKind == BannerGridAdapter.PageType.PODCAST) {
            String label = "RadioHostPage_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
            StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.Podcast, label);
            return;
        }
        if (factory.pageKind == BannerGridAdapter.PageType.HENAN) {
            String label = "HenanHostPage_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
            StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.Henan, label);
            return;
        } else {
            // Any pageKind outside the four checked ones is logged as Classify.
            String label = "Classify_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
            StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.Classify, label);
            return;
        }
    }
}
