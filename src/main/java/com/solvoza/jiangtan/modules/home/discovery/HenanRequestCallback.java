package com.solvoza.jiangtan.modules.home.discovery;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * Routes request events to the loader's callback: failure goes to onLoadStart, response to
 * onLoadFailure, and finish to onLoadFinish.
 */
final class HenanRequestCallback extends RequestCallback
{

    final HenanActivity.ColumnLoader loader;

    HenanRequestCallback(HenanActivity.ColumnLoader columnloader)
    {
        super();
        loader = columnloader;
    }

    @Override
    public final void onFailure(ApiResult apiresult)
    {
        if (loader.callback != null)
        {
            loader.callback.onLoadStart();
        }
    }

    @Override
    public final void onResponse(ApiResult apiresult)
    {
        if (loader.callback != null)
        {
            // The loader's channel key and region are passed back with the result.
            loader.callback.onLoadFailure(loader.channelKey, loader.region, apiresult);
        }
    }

    @Override
    public final void onFinish(ApiResult apiresult)
    {
        if (loader.callback != null)
        {
            loader.callback.onLoadFinish();
        }
    }

    @Override
    public final void onSuccess(ApiResult apiresult)
    {
        super.onSuccess(apiresult);
        loader.callback.onLoadSuccess(loader.channelKey, loader.region, apiresult);
    }
}
