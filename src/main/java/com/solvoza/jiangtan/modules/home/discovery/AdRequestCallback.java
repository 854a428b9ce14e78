/*
 * Receives the result of an ad request made for a HenanActivity. A response hands the returned
 * AdInfo to AdActivity.showAd together with that activity, and a failure only writes a log line.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.AdInfo;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.jiangtan.modules.ad.AdActivity;

final class AdRequestCallback extends RequestCallback
{
    final HenanActivity activity;

    AdRequestCallback(HenanActivity henanactivity)
    {
        super();
        activity = henanactivity;
    }

    @Override
    public final void onFailure(ApiResult apiresult)
    {
        // A failed request only logs; no ad is shown.
        AppLogger.logAll("\u6CB3\u5357\u9875\u83B7\u53D6\u5E7F\u544A\u5931\u8D25");
    }

    @Override
    public final void onResponse(ApiResult apiresult)
    {
        // The result data is cast straight to AdInfo, so this callback must only be used for
        // requests whose payload is an AdInfo.
        AdInfo adinfo = (AdInfo)apiresult.getData();
        AdActivity.showAd(activity, adinfo);
    }
}
