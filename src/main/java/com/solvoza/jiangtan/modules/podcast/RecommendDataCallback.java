/*
 * Handles the recommend page's column response. Each method first checks that the fragment is
 * still added and its activity is not finishing, so no view is touched after the page goes away. A
 * success with code 0 replaces the columns with those that carry a type and resets the banner, and
 * onFinish ends the pull-to-refresh and shows the empty state if nothing was kept.
 */
package com.solvoza.jiangtan.modules.podcast;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Column;

import java.util.List;

final class RecommendDataCallback extends RequestCallback
{

    public final void onSuccess(ApiResult apiresult)
    {
        super.onSuccess(apiresult);
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded())
        {
            // Only code 0 replaces the columns; any other code keeps the ones already shown.
            if(apiresult != null && apiresult.getCode() == 0)
            {
            	fragment.columns.clear();
                List<Column> list = (List<Column>)apiresult.getData();
                if(list != null && list.size() > 0)
                {
                    for(int j = 0; j < list.size(); j++)
                    {
                        Column column = list.get(j);
                        // Columns with a null or empty type are dropped. Example: four columns
                        // with types X, empty, null and Y keep two.
                        if(column.getType() != null && !column.getType().equals(""))
                        {
                        	fragment.columns.add(column);
                        }
                    }

                    fragment.columnAdapter.setColumns(fragment.columns);
                    // The banner restarts at position 0 whenever new data arrives.
                    fragment.columnAdapter.setBannerPosition(0);
                    fragment.columnAdapter.notifyDataSetChanged();
                }
            }
            // Hides the loading view even for a non-zero code; onFinish then decides on the empty
            // state.
            fragment.emptyView.hideAll();
        }
    }

    /**
     * Handled the same way as onSuccess.
     */
    public final void onResponse(ApiResult apiresult)
    {
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded())
        {
            if(apiresult != null && apiresult.getCode() == 0)
            {
            	fragment.columns.clear();
                List<Column> list = (List<Column>)apiresult.getData();
                if(list != null && list.size() > 0)
                {
                    for(int j = 0; j < list.size(); j++)
                    {
                        Column column = list.get(j);
                        if(column.getType() != null && !column.getType().equals(""))
                        {
                        	fragment.columns.add(column);
                        }
                    }

                    fragment.columnAdapter.setColumns(fragment.columns);
                    fragment.columnAdapter.setBannerPosition(0);
                    fragment.columnAdapter.notifyDataSetChanged();
                }
            }
            fragment.emptyView.hideAll();
        }
    }

    public final void onFailure(ApiResult apiresult)
    {
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isAdded())
        {
        }
    }

    /**
     * Makes the list visible and ends its pull-to-refresh animation; if no columns were kept, the
     * empty state is shown so the user can retry.
     */
    public final void onFinish(ApiResult apiresult)
    {
        super.onFinish(apiresult);
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded())
        {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listView.onRefreshComplete();
            if(fragment.columns.size() == 0)
            	fragment.emptyView.showEmptyState();
        }
    }

    final RecommendPodcastFragment fragment;

    RecommendDataCallback(RecommendPodcastFragment recommendpodcastfragment)
    {
        super();
    	fragment = recommendpodcastfragment;
    }
}
