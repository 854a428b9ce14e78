/*
 * Handles the player's more-actions popup. Download and share go to the track fragment. A
 * complaint opens WebViewActivity on PlayerActivity's report URL, with the report title from
 * resources, the player's user agent and setNetTitleEnable(false).
 */
package com.solvoza.jiangtan.modules.player;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.WebViewActivity;

/**
 * 更多操作回调
 */
final class PlayerErrorCallback implements MoreActionPopup.MoreActionListener {
    
    private final PlayerActivity activity;
    
    PlayerErrorCallback(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDownload() {
        activity.trackFragment.tryDownload();
    }
    
    @Override
    public void onShare() {
        activity.trackFragment.share();
    }
    
    @Override
    public void onComplaint() {
        WebViewActivity.WebViewParams params = new WebViewActivity.WebViewParams(PlayerActivity.getReportUrl(activity), activity.getString(R.string.player_report_error_html5_title));
        params.setUserAgent(PlayerActivity.getUserAgent());
        params.setNetTitleEnable(false);
        WebViewActivity.start(activity, params);
    }
}
