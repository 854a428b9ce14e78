/*
 * Handles pull-to-refresh on the channel scroll view by re-requesting only the "category-baby"
 * homepage columns; the category grids are not reloaded, and ColumnCallback.onFinish ends the
 * refresh indicator.
 */
package com.solvoza.jiangtan.modules.home.channel;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.lib.ApiConfigImpl;

final class ChannelRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
    final ChannelFragment fragment;

    ChannelRefreshListener(ChannelFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase)
    {
        ApiConfigImpl.getClient().fetchHomepageByChannel(fragment.getActivity(), "category-baby", fragment.columnCallback);
    }
}
