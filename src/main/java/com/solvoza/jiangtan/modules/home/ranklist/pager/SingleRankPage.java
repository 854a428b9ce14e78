/*
 * Shows one rank as a single list. attachList installs a RankItemAdapter on the given RecyclerView
 * and requests the rank named by title, with defaultText as the second argument, and
 * RankLoadCallback then fills the adapter.
 */
package com.solvoza.jiangtan.modules.home.ranklist.pager;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.solvoza.jiangtan.modules.home.ranklist.RankPageAdapter;
import com.solvoza.lib.ApiConfigImpl;

/**
 * 单个榜单时使用.
 */
public final class SingleRankPage extends RankPageAdapter {

  public SingleRankPage(final String title, final String defaultText) {
    super(title, defaultText);
  }

  RankItemAdapter adapter;


  @Override
  public final void attachPager(final ViewPager viewPager) {
  }

  @Override
  public final void attachList(final RecyclerView recyclerView) {
    adapter = new RankItemAdapter();
    recyclerView.setAdapter(adapter);

    ApiConfigImpl.getClient().fetchContentRank(recyclerView.getContext(), title, defaultText, new RankLoadCallback(this, recyclerView));
  }

  /**
   * Rebinding every row lets the loaded-track colour in RankItemAdapter follow the player; before
   * attachList there is nothing to redraw.
   */
  @Override
  public final void refresh() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

  }
}
