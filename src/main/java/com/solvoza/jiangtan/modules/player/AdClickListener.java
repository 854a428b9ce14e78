/*
 * Opens an ad's link when its view is clicked, then reports the click through AdDisplayHelper.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.business.newad.AdDisplayHelper;
import com.solvoza.lib.util.UriRouter;

/**
 * 广告点击监听器
 */
final class AdClickListener implements View.OnClickListener {
    
    private final PlayerActivity activity;
    
    AdClickListener(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The tag must hold the AdInfo set when the ad was shown, because it supplies both the
        // href and the title.
        AdInfo adInfo = (AdInfo) v.getTag();
        UriRouter.getInstance();
        UriRouter.navigate(activity, adInfo.getHref(), adInfo.getTitle());
        AdDisplayHelper.report(activity, adInfo, AdDisplayHelper.ACTION_CLICK);
    }
}
