/*
 * Handles a tap on a row of the ranking list that RecommendViewFactory builds as its default
 * layout: it navigates to the recommendation's href via UriRouter and then logs one statistics
 * event picked by pageKind. Each label follows the pattern page prefix, "_Column_", column id,
 * "_Position_", then the padded 1-based position.
 */
package com.solvoza.jiangtan.business.discovery;

import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.adapters.BannerGridAdapter;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.util.DigitPadUtil;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.modules.home.discovery.RankAdapter;
import com.solvoza.lib.util.UriRouter;

final class DiscoveryClickCallback implements RankAdapter.OnItemClickListener {
	final RecommendViewFactory factory;

	DiscoveryClickCallback(RecommendViewFactory factory) {
		this.factory = factory;
	}

	/**
	 * i comes from RankAdapter and indexes factory.recommends directly; navigation runs first, so
	 * it happens for every pageKind.
	 */
	public void onItemClick(int i) {
		HomeRecommend recommend = factory.recommends.get(i);
		String href = recommend.getHref();
		String title = recommend.getTitle();
		UriRouter.getInstance();
		UriRouter.navigate(factory.context, href, title);
		if (factory.pageKind == BannerGridAdapter.PageType.FINDING_PAGE) {
			String label = "FindingPage_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
			StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.FindingPage, label);
		} else if (factory.pageKind == BannerGridAdapter.PageType.SUB_CHANNEL) {
			// Sub-channel labels add the session tag held by the application singleton.
			String label = "SubChannel_Category_" + LannoRixApplication.getInstance().getSessionTag() + "_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
			StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.SubChannel, label);
		} else {
			if (factory.pageKind == BannerGridAdapter.PageType.PODCAST) {
				String label = "RadioHostPage_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
				StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.Podcast, label);
				return;
			}
			if (factory.pageKind == BannerGridAdapter.PageType.HENAN) {
				String label = "HenanHostPage_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
				StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.Henan, label);
				return;
			}
			// Reached only when pageKind matches none of FINDING_PAGE, SUB_CHANNEL, PODCAST and
			// HENAN.
			String label = "Classify_Column_" + factory.column.getId() + "_Position_" + DigitPadUtil.padTwoDigits(i + 1);
			StatisticsUtils.logEvent(factory.context, StatisticsUtils.StatEvent.Classify, label);
		}
	}
}
