/*
 * Posted with a one-second delay by SubscribeRankRefreshListener when there is no network. It ends
 * the pull-up refresh, so the offline label stays visible briefly before the list springs back.
 */
package com.solvoza.jiangtan.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NoNetRefreshRunnable
  implements Runnable
{
  final SubscribeRankRefreshListener listener;
  final PullToRefreshBase pullToRefreshBase;

  NoNetRefreshRunnable(SubscribeRankRefreshListener listener, PullToRefreshBase paramPullToRefreshBase)
  {
    this.listener = listener;
    this.pullToRefreshBase = paramPullToRefreshBase;
  }

  public final void run()
  {
    pullToRefreshBase.onRefreshComplete();
  }
}
