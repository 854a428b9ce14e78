/*
 * Retries the rank request of one tab of RankTabsPage. onDone finds the tab's cached RecyclerView
 * by position and calls loadRank, which shows the loading state again and sends a new request for
 * the stored period.
 */
package com.solvoza.jiangtan.modules.home.ranklist.pager;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter.Period;
import com.solvoza.jiangtan.modules.home.ranklist.pager.RankTabsPage.RankTabsAdapter;

final class RetryAction implements DoneCallback {
  final RankTabsAdapter tabAdapter;
  final Period period;
  final int position;

  RetryAction(final RankTabsAdapter tabAdapter, final Period period, final int position) {
    this.tabAdapter = tabAdapter;
    this.period = period;
    this.position = position;
  }

  @Override
  public final void onDone() {
    RankTabsPage tabs = tabAdapter.owner;

    tabs.loadRank(period, tabAdapter.recyclerViews.get(position));
  }
}
