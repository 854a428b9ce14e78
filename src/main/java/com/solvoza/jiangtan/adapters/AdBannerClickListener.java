/*
 * Handles a tap on the single-image ad row that BannerGridAdapter builds for a "currency" column.
 * Only the first entry of the row's data list is used. When it has a link, the tap reports a click
 * for the ad, routes to the link, and logs a statistics event whose label depends on the adapter's
 * page type.
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;

import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Column;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.DigitPadUtil;
import com.solvoza.lib.util.UriRouter;

import java.util.List;

final class AdBannerClickListener implements View.OnClickListener {
    final BannerGridAdapter adapter;
    /**
     * Raw list that holds HomeRecommend entries. Each use casts its first element, so any other
     * element type fails with a ClassCastException.
     */
    final List items;
    final AdInfo adInfo;
    final Column column;

    AdBannerClickListener(BannerGridAdapter banneradapter, List datalist, AdInfo adInfo, Column column) {
        adapter = banneradapter;
        this.items = datalist;
        this.adInfo = adInfo;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list, a null first entry or a null href makes the tap do nothing: no
        // click report, no navigation and no statistics.
        if (items != null && items.size() > 0 && items.get(0) != null && ((HomeRecommend) items.get(0)).getHref() != null) {
            // The click report goes out before navigation, using the AdInfo filled from this same
            // first entry when the row was built.
            AdDisplayHelper.report(adapter.context, adInfo, AdDisplayHelper.ACTION_CLICK);
            String adHref = ((HomeRecommend) items.get(0)).getHref();
            UriRouter.getInstance();
            UriRouter.navigate(adapter.context, adHref, ((HomeRecommend) items.get(0)).getTitle());
            // The label's position is always 1 padded by DigitPadUtil, because only the first
            // entry is clickable. Any page type not matched below, including HIDDEN, is logged
            // under Classify.
            if (adapter.pageType == BannerGridAdapter.PageType.FINDING_PAGE) {
                StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.FindingPage, "FindingPage_Column_" + column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(1));
            } else if (adapter.pageType == BannerGridAdapter.PageType.SUB_CHANNEL) {
                // The sub-channel label also carries the application's current session tag between
                // the category and column parts.
                StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.SubChannel, "SubChannel_Category_" + LannoRixApplication.getInstance().getSessionTag() + "_Column_" + column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(1));
            } else if (adapter.pageType == BannerGridAdapter.PageType.PODCAST) {
                StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.Podcast, "RadioHostPage_Column_" + column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(1));
            }else if (adapter.pageType == BannerGridAdapter.PageType.HENAN) {
                StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.Henan, "HenanHostPage_Column_" + column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(1));
            } else {
                StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.Classify, "Classify_Column_" + column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(1));
            }
        }
    }
}
