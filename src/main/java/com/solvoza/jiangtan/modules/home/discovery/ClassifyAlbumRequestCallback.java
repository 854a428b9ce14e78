/*
 * Passes the RequestCallback events of a ColumnLoadTask's request on to that task's LoadCallback,
 * adding the task's pageKey and pageName to results. Each event is passed on only when the task
 * has a callback. A response goes to onDataUpdated, and a success to onLoadSuccess.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;

final class ClassifyAlbumRequestCallback extends RequestCallback
{
    final ClassifyAlbumRefresher.ColumnLoadTask loader;

    ClassifyAlbumRequestCallback(ClassifyAlbumRefresher.ColumnLoadTask columnloadtask)
    {
        super();
        loader = columnloadtask;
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
            loader.callback.onDataUpdated(loader.pageKey, loader.pageName, apiresult);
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
        // The base onSuccess runs first; the success hook then receives the same pageKey and
        // pageName that onDataUpdated gets for a response.
        super.onSuccess(apiresult);
        if (loader.callback != null)
        {
            loader.callback.onLoadSuccess(loader.pageKey, loader.pageName, apiresult);
        }
    }
}
