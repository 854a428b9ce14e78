/*
 * Receives one tab's album rank fetch for the album pager page. The period picks that tab's state
 * view from the page's shared map, and the RecyclerView is that tab's own list. Each fetch or
 * retry creates a new instance.
 */
package com.solvoza.jiangtan.modules.home.ranklist.album;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;
import com.lannorix.lib.api2.reconstruct.ApiResponse;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;

import java.util.List;

final class AlbumRankPagerCallback extends AbstractListCallback<RankItem> {
    final AlbumRankPagerPage page;
    final RecyclerView recyclerView;
    final RankPageAdapter.Period period;

    AlbumRankPagerCallback(AlbumRankPagerPage pagerPage, RecyclerView recyclerView2, RankPageAdapter.Period period2) {
        page = pagerPage;
        recyclerView = recyclerView2;
        period = period2;
    }

    /**
     * Fills the tab's list and makes its rows open the album. It then removes the header that held
     * the tab's state view, so the rows show in its place.
     */
    public final void onSuccess(List<RankItem> list) {
        ((HeaderRecyclerAdapter) recyclerView.getAdapter()).setItems(list);
        ((HeaderRecyclerAdapter) recyclerView.getAdapter()).setOnItemClickListener(new AlbumRankPagerItemClickListener(this));
        ((HeaderRecyclerAdapter) recyclerView.getAdapter()).setHeaderView(null);
    }

    /**
     * Shows a short toast and switches the tab's state view to no-network, whose retry action
     * fetches this period again. The header stays, so the state remains visible.
     */
    public final void onError(int statusCode, String error) {
        Toast toast = Toast.makeText(page.viewPager.getContext(), "无法获取数据，请稍后重试", Toast.LENGTH_SHORT);
        toast.show();

        EmptyStateView state = page.stateViews.get(period);
        if (null != state) {
            state.setState(EmptyStateView.EmptyState.noNet);
        }
    }

    /**
     * The response argument is not read; the tab's state view switches to the empty state while it
     * stays as the list header.
     */
    public final void onResponse(ApiResponse<List<RankItem>> response) {
        EmptyStateView state = page.stateViews.get(period);
        if (null != state) {
            state.setState(EmptyStateView.EmptyState.empty);
        }
    }
}
