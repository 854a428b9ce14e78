/*
 * Opens an in-app web page for reporting a playback error. It uses the activity's report URL, a
 * fixed page title and the player user agent, with net title disabled.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.R;

/**
 * 报告错误,打开Html页面
 */
final class PlayerReportErrorRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerReportErrorRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WebViewActivity.WebViewParams webViewParams = new WebViewActivity.WebViewParams(PlayerActivity.getReportUrl(activity),
                activity.getString(R.string.player_report_error_html5_title));
        webViewParams.setUserAgent(PlayerActivity.getUserAgent());
        webViewParams.setNetTitleEnable(false);
        WebViewActivity.start(activity, webViewParams);
    }
}
