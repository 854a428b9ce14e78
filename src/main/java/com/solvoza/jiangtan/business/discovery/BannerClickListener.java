/*
 * Handles a tap on the home banner: it opens the current item's link, logs a "bannerClicked" event
 * and, for advertisement items, reports an ad click.
 */
package com.solvoza.jiangtan.business.discovery;

import com.lannorix.statistics.EventTracker;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.HomeRecommend;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.jiangtan.common.widget.ChildViewPager;
import com.solvoza.lib.util.UriRouter;

import java.util.ArrayList;

final class BannerClickListener implements ChildViewPager.OnTapListener {
    final HomeBannerView owner;

    BannerClickListener(HomeBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap() {
        int position = owner.viewPager.getCurrentItem();
        HomeRecommend recommend = owner.recommends.get(position);
        UriRouter.getInstance().navigate(owner.context, recommend.getHref(), recommend.getTitle());

        String type = UriRouter.getInstance().getTypeName(recommend.getType());

        // Event parameters are "key:value" strings: the pager position, the type name UriRouter
        // gives for the item's type, and the item id as sectionId.
        ArrayList<String> params = new ArrayList<String>();
        params.add("position:" + position);
        params.add("type:" + type);
        params.add("sectionId:" + recommend.getId());
        EventTracker.logEvent(owner.viewPager.getContext(), owner.statSource,
                "bannerClicked", params);

        // The click report depends only on the item's advertisement flag being 1, not on
        // isAdEnabled, and carries the item's two click URLs and its id.
        if (recommend.getIsAdvertisement() == 1) {
            //广告点击统计
            AdInfo info = new AdInfo();
            info.setClick_url(recommend.getClick_url());
            info.setSecond_click_url(recommend.getSecond_click_url());
            info.setId(recommend.getId());
            AdDisplayHelper.report(owner.context, info, AdDisplayHelper.ACTION_CLICK);
        }
    }
}
