/*
 * Drives pull-up loading for a subscribe rank tab; pulling down does nothing. A pull-up lands in
 * one of three states: the end of the list, connected, or offline. At the end and when offline, it
 * sets a warning drawable and one matching label for the pull, refreshing and release states. It
 * then posts a runnable that ends the refresh after one second. Only the connected state sets the
 * normal loading labels and asks the tab for the next page.
 */
package com.solvoza.jiangtan.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.downloadmgr.network.NetworkChecker;

final class SubscribeRankRefreshListener
  implements PullToRefreshBase.OnRefreshListener2<ListView>
{
final SubscribeRankFragment.RankListTab rankListTab;

SubscribeRankRefreshListener(SubscribeRankFragment.RankListTab rankListTab)
{
  this.rankListTab = rankListTab;
}

  public final void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
  }

  public final void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    // reachedEnd is checked before the network, so a finished list shows the bottom message even
    // when offline.
    if (rankListTab.reachedEnd)
    {
      paramPullToRefreshBase.setLoadingDrawable(rankListTab.owner.getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
      paramPullToRefreshBase.setPullLabel(rankListTab.owner.getResources().getString(R.string.pull_to_refresh_bottom));
      paramPullToRefreshBase.setRefreshingLabel(rankListTab.owner.getString(R.string.pull_to_refresh_bottom));
      paramPullToRefreshBase.setReleaseLabel(rankListTab.owner.getString(R.string.pull_to_refresh_bottom));
      // The 1000 ms delay keeps the bottom message on screen before the list springs back.
      paramPullToRefreshBase.postDelayed(new ReachedEndRefreshRunnable(this, paramPullToRefreshBase), 1000L);
      return;
    }
    if (NetworkChecker.isConnected(rankListTab.owner.getActivity()))
    {
      // The normal drawable and labels are set again here because the other branches may have
      // replaced them on this same view.
      paramPullToRefreshBase.setLoadingDrawable(rankListTab.owner.getResources().getDrawable(R.drawable.ic_loading));
      paramPullToRefreshBase.setPullLabel(rankListTab.owner.getString(R.string.pull_to_refresh_pull_label));
      paramPullToRefreshBase.setRefreshingLabel(rankListTab.owner.getString(R.string.pull_to_refresh_refreshing_label));
      paramPullToRefreshBase.setReleaseLabel(rankListTab.owner.getString(R.string.pull_to_refresh_from_bottom_release_label));
      rankListTab.loadRankList();
      return;
    }
    paramPullToRefreshBase.setLoadingDrawable(rankListTab.owner.getResources().getDrawable(R.drawable.anim_frame_pulltorefresh_bottom_warning));
    paramPullToRefreshBase.setPullLabel(rankListTab.owner.getResources().getString(R.string.pull_to_refresh_no_net));
    paramPullToRefreshBase.setRefreshingLabel(rankListTab.owner.getString(R.string.pull_to_refresh_no_net));
    paramPullToRefreshBase.setReleaseLabel(rankListTab.owner.getString(R.string.pull_to_refresh_no_net));
    paramPullToRefreshBase.postDelayed(new NoNetRefreshRunnable(this, paramPullToRefreshBase), 1000L);
  }
}
