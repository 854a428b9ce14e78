/*
 * Applies the result of one tab's rank request to that tab's list and to its status view, which is
 * found in tabPage.pageStatusViews by period. Success loads the entries and makes taps play them.
 * An error shows a toast and the no-network state.
 */
package com.solvoza.jiangtan.modules.home.ranklist.pager;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.lannorix.lib.api2.model.RankItem;
import com.lannorix.lib.api2.reconstruct.AbstractListCallback;
import com.lannorix.lib.api2.reconstruct.ApiResponse;
import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter.Period;

import java.util.List;

final class TabRankCallback extends AbstractListCallback<RankItem> {
  final RankTabsPage tabPage;
  final RecyclerView recyclerView;
  final Period period;

  TabRankCallback(final RankTabsPage tabPage, final RecyclerView recyclerView, final Period period) {
    this.tabPage = tabPage;
    this.recyclerView = recyclerView;
    this.period = period;
  }

  /**
   * Clearing the header last removes the loading view that instantiateItem or loadRank placed
   * there, leaving only the entries.
   */
  @Override
  public final void onSuccess(final List<RankItem> models) {
    ((HeaderRecyclerAdapter) recyclerView.getAdapter()).setItems(models);
    ((HeaderRecyclerAdapter) recyclerView.getAdapter()).setOnItemClickListener(new TabItemClickListener(this));
    ((HeaderRecyclerAdapter) recyclerView.getAdapter()).setHeaderView(null);

  }

  @Override
  public final void onError(final int code, final String errMsg) {
    Toast.makeText(recyclerView.getContext(), "无法获取数据，请稍后重试", Toast.LENGTH_SHORT)
        .show();

    EmptyStateView statusView = tabPage.pageStatusViews.get(period);
    if (statusView != null) {
      statusView.setState(EmptyStateView.EmptyState.noNet);
    }

  }

  @Override
  public final void onResponse(final ApiResponse<List<RankItem>> response) {
    // Switches the tab's status view to the empty state; a tab with no stored status view is left
    // alone.
    EmptyStateView statusView = tabPage.pageStatusViews.get(period);
    if (statusView != null) {
      statusView.setState(EmptyStateView.EmptyState.empty);
    }

  }
}
