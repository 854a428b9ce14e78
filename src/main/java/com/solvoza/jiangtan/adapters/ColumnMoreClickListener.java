/*
 * Handles a tap on a column row's "more" button. It routes to the column's href with the column's
 * title as a label, then logs a statistics event. The adapter's page type picks the event, and the
 * label names the column and ends with "_More_Button".
 */
package com.solvoza.jiangtan.adapters;

import android.view.View;

import com.lannorix.lib.api2.model.Column;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.lib.util.UriRouter;

final class ColumnMoreClickListener implements View.OnClickListener {
    final BannerGridAdapter adapter;
    final Column column;

    ColumnMoreClickListener(BannerGridAdapter banneradapter, Column column) {
        adapter = banneradapter;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        UriRouter.getInstance();
        // getView hides the button when the href is empty but still attaches this listener, and no
        // href check is made here.
        UriRouter.navigate(adapter.context, column.getHref(), column.getTitle());
        // For example, FINDING_PAGE with column id 12 logs "FindingPage_Column_12_More_Button".
        // The sub-channel label also includes the application's session tag.
        if (adapter.pageType == BannerGridAdapter.PageType.FINDING_PAGE) {
            StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.FindingPage, "FindingPage_Column_" + column.getId() + "_More_Button");
        } else if (adapter.pageType == BannerGridAdapter.PageType.SUB_CHANNEL) {
            StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.SubChannel, "SubChannel_Category_" + LannoRixApplication.getInstance().getSessionTag() + "_Column_" + column.getId() + "_More_Button");
        } else if (adapter.pageType == BannerGridAdapter.PageType.PODCAST) {
            StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.Podcast, "RadioHostPage_Column_" + column.getId() + "_More_Button");
        } else if (adapter.pageType == BannerGridAdapter.PageType.HENAN) {
            StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.Henan, "HenanHostPage_Column_" + column.getId() + "_More_Button");
        } else {
            StatisticsUtils.logEvent(adapter.context, StatisticsUtils.StatEvent.Classify, "Classify_Column_" + column.getId() + "_More_Button");
        }
    }
}
