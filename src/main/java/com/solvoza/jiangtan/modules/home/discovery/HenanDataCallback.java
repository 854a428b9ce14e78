/*
 * Merges guess-like recommendations into HenanActivity's loaded columns. If no columns are loaded
 * yet, it starts a column load instead. Otherwise it fills the first column of type
 * column_style_guess_like, applies the history setting and pushes the list to both adapters.
 * onFinish hides the empty view whether or not the request succeeded.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.util.Log;
import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Column;

import java.util.List;

/**
 * Handles the guess-like request result.
 */
final class HenanDataCallback extends RequestCallback
{

    final HenanActivity activity;

    HenanDataCallback(HenanActivity henanactivity)
    {
        super();
        activity = henanactivity;
    }

    @Override
    public final void onFailure(ApiResult apiresult)
    {
    }

    @Override
    public final void onResponse(ApiResult apiresult)
    {
        Log.i("TAG", apiresult.toString());
        // The recommendations are stored on the activity before the branch, so they are kept
        // whether or not columns are already present.
        activity.recommends = (List) apiresult.getData();
        if (activity.columns == null || activity.columns.isEmpty())
        {
            activity.loadColumns();
        } else
        {
            for (int i = 0; i < activity.columns.size(); i++)
            {
                Column column = activity.columns.get(i);
                if (column.getType().equals("column_style_guess_like"))
                {
                    column.setDataList(activity.recommends);
                    break;
                }
            }

            if (!activity.showHistory)
            {
                // With showHistory off, a history column left over from an earlier load is removed
                // before the adapters are refreshed.
                if (activity.historyColumn != null && activity.columns.contains(activity.historyColumn))
                {
                    activity.columns.remove(activity.historyColumn);
                }
            } else
            {
                activity.addHistoryColumn();
            }
            activity.columnAdapter.setColumns(activity.columns);
            // The banner position saved by HenanPositionChangeListener is passed back to the
            // adapter after setColumns, so the refreshed list uses the last recorded banner.
            activity.columnAdapter.setBannerPosition(activity.selectedPosition);
            activity.columnAdapter.notifyDataSetChanged();
            activity.selectorAdapter.setColumns(activity.columns);
            activity.selectorAdapter.notifyDataSetChanged();
            activity.emptyView.hideAll();
            activity.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFinish(ApiResult apiresult)
    {
        super.onFinish(apiresult);
        activity.emptyView.hideAll();
    }
}
