/*
 * Applies the result of a HenanActivity column load. onLoadSuccess and onLoadResponse follow the
 * same steps. They stop the refresh indicator and rebuild activity.columns from the returned list,
 * keeping only columns that have a type. They start a guess-like request for the first
 * column_style_guess_like column and refresh the columns. Last, they save the region and store the
 * new region code and name. onLoadResponse also hides the empty view after a zero result code.
 * onLoadFinish chooses between the empty state and hiding it based on the column count, and
 * onLoadFailed reports that there is no network.
 */
package com.solvoza.jiangtan.modules.home.discovery;

import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.model.Column;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.storage.AppSettings;
import com.solvoza.lib.ApiConfigImpl;

import java.util.List;

final class HenanLoadCallback
    implements com.solvoza.jiangtan.modules.home.discovery.HenanActivity.ColumnLoader.LoadCallback
{

    final HenanActivity activity;

    HenanLoadCallback(HenanActivity henanactivity)
    {
        super();
        activity = henanactivity;
    }

    @Override
    public final void onLoadResponse(String regionCode, String regionName, ApiResult apiresult)
    {
        // The work is skipped once the activity is finishing, so no views or settings are touched
        // for a closing screen.
        if (this != null && !activity.isFinishing())
        {
            activity.listView.onRefreshComplete();
            // Both lists are cleared before the result code is checked, so a null or non-zero
            // result leaves activity.columns empty, and onLoadFinish then shows the empty state.
            if (activity.secondaryColumns != null) activity.secondaryColumns.clear();
            activity.columns.clear();
            if (apiresult != null && apiresult.getCode() == 0)
            {
                activity.secondaryColumns = (List) apiresult.getData();
                if (activity.secondaryColumns != null && activity.secondaryColumns.size() > 0)
                {
                    for (int j = 0; j < activity.secondaryColumns.size(); j++)
                    {
                        Column column = activity.secondaryColumns.get(j);
                        // Columns whose type is null or empty are dropped; for example, three
                        // returned columns of which one has an empty type leave two in
                        // activity.columns.
                        if (column.getType() != null && !column.getType().equals(""))
                        {
                            activity.columns.add(column);
                        }
                    }

                }
                // The flag is reset first, so it ends true only when a guess-like request was
                // started for this result.
                activity.guessLikeLoading = false;
                if (activity.columns != null && activity.columns.size() != 0)
                {
                    for (int i = 0; i < activity.columns.size(); i++)
                    {
                        Column column1 = activity.columns.get(i);
                        if (column1.getType().equals("column_style_guess_like"))
                        {
                            String href = column1.getHref();
                            // The id is the last path segment of the href: a/b/42 splits to [a, b,
                            // 42], and index length-1 picks 42.
                            String parts[] = href.split("/");
                            String guessLikeId = parts[-1 + parts.length];
                            activity.guessLikeLoading = true;
                            // Only the first guess-like column starts a request, and its result
                            // goes to activity.guessLikeCallback.
                            ApiConfigImpl.getClient().fetchIndexForLike(activity, guessLikeId, activity.guessLikeCallback);
                            break;
                        }
                    }

                }
                activity.refreshColumns();
                activity.emptyView.hideAll();
            }
            AppSettings.getInstance();
            // The stored region is the previous name, since it is saved before region is
            // overwritten.
            AppSettings.saveLastSelectedRegion(activity.region);
            activity.regionCode = regionCode;
            activity.region = regionName;
        }
    }

    @Override
    public final void onLoadFinish()
    {
        // An empty columns list, such as the one a non-zero result leaves behind, shows the empty
        // state; any other count hides the empty view.
        if (activity.columns.size() == 0)
        {
            activity.emptyView.showEmptyState();
        } else
        {
            activity.emptyView.hideAll();
        }
    }

    @Override
    public final void onLoadFailed()
    {
        // Stops the refresh indicator and shows the no-network toast.
        if (this != null && !activity.isFinishing())
        {
            activity.listView.onRefreshComplete();
            Toast.makeText(activity, activity.getString(R.string.no_net_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onLoadSuccess(String regionCode, String regionName, ApiResult apiresult)
    {
        // Follows the same steps as onLoadResponse, except that the empty view is not changed
        // here.
        if (this != null && !activity.isFinishing())
        {
            activity.listView.onRefreshComplete();
            if (activity.secondaryColumns != null) activity.secondaryColumns.clear();
            activity.columns.clear();
            if (apiresult != null && apiresult.getCode() == 0)
            {
                activity.secondaryColumns = (List) apiresult.getData();
                if (activity.secondaryColumns != null && activity.secondaryColumns.size() > 0)
                {
                    for (int j = 0; j < activity.secondaryColumns.size(); j++)
                    {
                        Column column = activity.secondaryColumns.get(j);
                        if (column.getType() != null && !column.getType().equals(""))
                        {
                            activity.columns.add(column);
                        }
                    }

                }
                activity.guessLikeLoading = false;
                if (activity.columns != null && activity.columns.size() != 0)
                {
                    for (int i = 0; i < activity.columns.size(); i++)
                    {
                        Column column1 = activity.columns.get(i);
                        if (column1.getType().equals("column_style_guess_like"))
                        {
                            String href = column1.getHref();
                            String parts[] = href.split("/");
                            String guessLikeId = parts[-1 + parts.length];
                            activity.guessLikeLoading = true;
                            ApiConfigImpl.getClient().fetchIndexForLike(activity, guessLikeId, activity.guessLikeCallback);
                            break;
                        }
                    }

                }
                activity.refreshColumns();
            }
            AppSettings.getInstance();
            AppSettings.saveLastSelectedRegion(activity.region);
            activity.regionCode = regionCode;
            activity.region = regionName;
        }
    }
}
