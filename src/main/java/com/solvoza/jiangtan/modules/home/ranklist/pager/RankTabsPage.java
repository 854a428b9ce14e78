/*
 * Shows one rank as three tabs in a ViewPager, one per Period, each tab being a RecyclerView with
 * a RankItemAdapter. The pager adapter builds each tab once and caches it by position. It tags the
 * tab with its period and requests that period's rank through TabRankCallback, showing a loading
 * status view as the list header in the meantime. Status views are kept per period in
 * pageStatusViews, where TabRankCallback and the retry path through RetryAction and loadRank find
 * them. refresh redraws the tabs that are present so their rows are bound again.
 */
package com.solvoza.jiangtan.modules.home.ranklist.pager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.solvoza.jiangtan.activity.EmptyStateView;
import com.solvoza.jiangtan.business.loading.LoadTaskFactory;
import com.solvoza.jiangtan.common.widget.HeaderRecyclerAdapter;
import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;
import com.solvoza.lib.ApiConfigImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 多个榜单时使用.
 */
public final class RankTabsPage extends RankPageAdapter {

  public RankTabsPage(final String title, final String defaultText) {
    super(title, defaultText);
  }

  ViewPager pager;
  /**
   * Filled by instantiateItem. loadRank expects an entry for its period, so a tab must be built
   * before it can be reloaded.
   */
  Map<Period, EmptyStateView> pageStatusViews = new HashMap<>();

  // Shows the loading state for the tab and requests its rank list.
  final void loadRank(final Period period, final RecyclerView recyclerView) {
    EmptyStateView statusView = pageStatusViews.get(period);
    statusView.setState(EmptyStateView.EmptyState.loading);
    ((HeaderRecyclerAdapter) recyclerView.getAdapter()).setHeaderView(statusView.getContainer());
    ApiConfigImpl.getClient().fetchContentRank(pager.getContext(), title, period.toString(), new TabRankCallback(this, recyclerView, period));
  }

  /**
   * pager is set before the adapter, so instantiateItem, which the ViewPager calls, can take its
   * context from it.
   */
  @Override
  public final void attachPager(final ViewPager viewPager) {
    pager = viewPager;
    viewPager.setAdapter(new RankTabsAdapter());
  }

  /**
   * Tabs bring their own lists, so no single list is attached here.
   */
  @Override
  public final void attachList(final RecyclerView recyclerView) {
  }

  @Override
  public final void refresh() {
    if (pager != null) {
      for (Period period : Period.values()) {
        // Tabs are found by the period tag set in instantiateItem; a tab that is not built or not
        // currently in the pager is skipped.
        View tabView = pager.findViewWithTag(period);
        if (tabView instanceof RecyclerView) {
          RecyclerView recyclerView = (RecyclerView) tabView;
          if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
          }
        }
      }
    }
  }

  final class RankTabsAdapter extends PagerAdapter {

    final RankTabsPage owner = RankTabsPage.this;

    @Override
    public int getCount() {
      // Fixed at three, matching the three positions mapped to a period in instantiateItem.
      return 3;
    }

    /**
     * Tabs are cached here and not removed by destroyItem, so a page that was removed is re-added
     * later without a new request.
     */
    SparseArray<RecyclerView> recyclerViews = new SparseArray<>(3);

    @Override
    public boolean isViewFromObject(final View view, final Object obj) {
      return view == obj;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
      RecyclerView tabView = recyclerViews.get(position);
      if (tabView == null) {
        tabView = new RecyclerView(pager.getContext());
        tabView.setLayoutManager(new LinearLayoutManager(tabView.getContext(), LinearLayoutManager.VERTICAL, false));

        RankItemAdapter adapter = new RankItemAdapter();

        tabView.setAdapter(adapter);

        recyclerViews.put(position, tabView);


        // Positions 0, 1 and 2 map to day, week and month; day is the fallback value.
        Period period = Period.day;
        switch (position) {
          case 0:
            period = Period.day;
            break;
          case 1:
            period = Period.week;
            break;
          case 2:
            period = Period.month;
            break;
        }

        tabView.setTag(period);

        final RecyclerView finalTabView = tabView;
        // The retry action keeps the period and position, so it can find this tab again in
        // recyclerViews and its status view in pageStatusViews.
        EmptyStateView   emptyStateView = LoadTaskFactory
            .create(tabView.getContext(), new RetryAction(this, period, position));
        // MATCH_PARENT makes the status view fill the list while it is the header.
        emptyStateView.getContainer()
            .setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageStatusViews.put(period, emptyStateView);
        final EmptyStateView bindView = pageStatusViews.get(period);

        bindView.setState(EmptyStateView.EmptyState.loading);
        ((HeaderRecyclerAdapter) tabView.getAdapter()).setHeaderView(bindView.getContainer());

        final Period finalPeriod = period;
        ApiConfigImpl.getClient().fetchContentRank(pager.getContext(), title, period.toString(), new TabRankCallback(RankTabsPage.this, finalTabView, finalPeriod));

      }

      container.addView(tabView);

      return tabView;
    }

    @Override
    public void destroyItem(final View container, final int position, final Object object) {
      ((ViewGroup) container).removeView((View) object);
    }
  }
}
