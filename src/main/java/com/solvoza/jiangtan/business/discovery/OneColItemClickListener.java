/*
 * Handles a tap on a row of the one-column list that ColumnFactory builds for the fm_one_col
 * style. It opens the recommendation's href through UriRouter, logs exactly one statistics event
 * chosen by pageKind, and, when the recommendation is flagged as an ad, converts it to AdInfo and
 * reports a click through AdDisplayHelper.
 */
package com.solvoza.jiangtan.business.discovery;

import android.view.View;
import android.widget.AdapterView;

import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.adapters.BannerGridAdapter;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.DigitPadUtil;
import com.solvoza.lib.util.UriRouter;

final class OneColItemClickListener implements AdapterView.OnItemClickListener {
    final ColumnFactory factory;

    OneColItemClickListener(ColumnFactory factory) {
        this.factory = factory;
    }

    /**
     * Order per tap: navigate, log, then report the ad click; the position indexes
     * factory.recommends directly.
     */
    public void onItemClick(AdapterView parent, View view, int i, long l) {
        HomeRecommend recommend = factory.recommends.get(i);
        String href = recommend.getHref();
        String title = recommend.getTitle();
        UriRouter.getInstance();
        UriRouter.navigate(factory.context, href, title);
        // This chain uses else-if without returns, so control reaches the ad check below whichever
        // event was logged.
        if (factory.pageKind == BannerGridAdapter.PageType.FINDING_PAGE) {
            String label = "FindingPage_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
            StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.FindingPage, label);
        } else if (factory.pageKind == BannerGridAdapter.PageType.SUB_CHANNEL) {
            String label = "SubChannel_Category_" + LannoRixApplication.getInstance().getSessionTag() + "_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
            StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.SubChannel, label);
        } else if (factory.pageKind == BannerGridAdapter.PageType.PODCAST) {
            String label = "RadioHostPage_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
            StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.Podcast, label);
        } else if (factory.pageKind == BannerGridAdapter.PageType.HENAN) {
            String label = "HenanHostPage_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
            StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.Henan, label);
        } else {
            // Fallback for any pageKind other than the four named above.
            String label = "Classify_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
            StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.Classify, label);
        }
        // Only the is_adInfo flag decides whether the ad report is sent; other recommendations
        // skip it.
        if (recommend.is_adInfo()) {
            AdInfo adInfo = AdDisplayHelper.toAdInfo(recommend);
            AdDisplayHelper.report(factory.context, adInfo, AdDisplayHelper.ACTION_CLICK);
        }
    }
}
