/*
 * Passes each request event to the ColumnLoader's LoadCallback, sending the loader's channelKey
 * and region as the region code and name.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

/**
 * Routes request events to the loader's callback.
 */
final class HenanRequestCallback extends RequestCallback
{

    /**
     * The loader is read at each event, so its callback, channelKey and region are used as they
     * stand when the result arrives.
     */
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
            loader.callback.onLoadFailed();
        }
    }

    @Override
    public final void onResponse(ApiResult apiresult)
    {
        if (loader.callback != null)
        {
            loader.callback.onLoadResponse(loader.channelKey, loader.region, apiresult);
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
        // Unlike the other three hooks, this one calls the callback with no null check, so a
        // ColumnLoader used here must carry a callback.
        super.onSuccess(apiresult);
        loader.callback.onLoadSuccess(loader.channelKey, loader.region, apiresult);
    }
}
