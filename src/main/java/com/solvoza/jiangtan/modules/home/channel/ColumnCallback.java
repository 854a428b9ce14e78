/*
 * Renders the "category-baby" homepage columns as recommendation cards for ChannelFragment.
 * onSuccess and onResponse do the same work: drop the previous list and cards, adopt the result's
 * list and add cards for at most its first two columns. onFinish only ends the pull-to-refresh
 * indicator; nothing here changes the empty view, which TeamCallback and onResume control.
 */
package com.solvoza.jiangtan.modules.home.channel;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Column;

import java.util.List;

final class ColumnCallback extends RequestCallback
{
    final ChannelFragment fragment;

    ColumnCallback(ChannelFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ApiResult apiResult)
    {
        super.onSuccess(apiResult);
        // Each handler returns early once the fragment has no live activity, since building cards
        // needs it for inflation and resources.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }
        if (fragment.isAdded())
        {
            // The old list is cleared and every card removed before the new list is adopted, so a
            // new result replaces the cards rather than stacking below them.
            fragment.columns.clear();
            fragment.hot_recommend_layout.removeAllViews();
            fragment.columns = (List<Column>) apiResult.getData();

            // Only the first two columns become cards: one column gives one card at position 0,
            // five give cards for columns 0 and 1, and none leaves the area empty.
            if(fragment.columns.size()==1){
                fragment.addColumnView(fragment.columns.get(0), fragment.hot_recommend_layout, 0);
            }else if(fragment.columns.size()>=2){

                for (int i = 0; i < 2; i++)
                {
                    fragment.addColumnView(fragment.columns.get(i), fragment.hot_recommend_layout, i);
                }
            }


        }
    }

    @Override
    public final void onResponse(ApiResult apiResult)
    {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }
        if (fragment.isAdded())
        {
            // Rendered as in onSuccess, so the response replaces what was shown.
            fragment.columns.clear();
            fragment.hot_recommend_layout.removeAllViews();
            fragment.columns = (List<Column>) apiResult.getData();
            if(fragment.columns.size()==1){
                fragment.addColumnView(fragment.columns.get(0), fragment.hot_recommend_layout, 0);
            }else if(fragment.columns.size()>=2){

                for (int i = 0; i < 2; i++)
                {
                    fragment.addColumnView(fragment.columns.get(i), fragment.hot_recommend_layout, i);
                }
            }

        }
    }

    @Override
    public final void onFailure(ApiResult apiResult)
    {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }
        if (!fragment.isAdded())
        {
        }
    }

    @Override
    public final void onFinish(ApiResult apiResult)
    {
        super.onFinish(apiResult);
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
        {
            return;
        }
        if (fragment.isAdded())
        {
            // Stops the pull-to-refresh indicator that ChannelRefreshListener's request started.
            fragment.mPullRefreshScrollView.onRefreshComplete();
        }
    }
}
