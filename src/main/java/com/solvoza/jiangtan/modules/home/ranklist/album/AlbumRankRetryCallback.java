/*
 * Retry action for one tab of the album rank pager. It finds the tab's cached list by index and
 * its state view by period, sets the state view back to loading as the list header and fetches
 * that period again with a new AlbumRankPagerCallback. The tab must already have been built,
 * because both lookups read entries that instantiateItem stores.
 */
package com.solvoza.jiangtan.modules.home.ranklist.album;

import android.support.v7.widget.RecyclerView;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;
import com.solvoza.lib.ApiConfigImpl;

final class AlbumRankRetryCallback implements DoneCallback {
    final AlbumRankPagerPage.AlbumRankPagerAdapter pagerAdapter;
    final AlbumRankPagerPage page;
    final RankPageAdapter.Period period;
    final int index;

    AlbumRankRetryCallback(AlbumRankPagerPage.AlbumRankPagerAdapter pagerAdapter, AlbumRankPagerPage page, RankPageAdapter.Period period, int index) {
        this.pagerAdapter = pagerAdapter;
        this.page = page;
        this.period = period;
        this.index = index;
    }

    public final void onDone() {
        RecyclerView view = pagerAdapter.views.get(index);
        EmptyStateView state = page.stateViews.get(period);
        state.setState(EmptyStateView.EmptyState.loading);
        ((HeaderRecyclerAdapter) view.getAdapter()).setHeaderView(state.getContainer());
        ApiConfigImpl.getClient().fetchAlbumRank(page.viewPager.getContext(), page.title, period.toString(), new AlbumRankPagerCallback(page, view, period));
    }
}
