/*
 * Posted one second after a pull-up at the end of the subscribe rank list. It ends the refresh, so
 * the bottom-reached label shows briefly and no load is started.
 */
package com.solvoza.jiangtan.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ReachedEndRefreshRunnable
  implements Runnable
{
  final SubscribeRankRefreshListener listener;
  final PullToRefreshBase pullToRefreshBase;

  ReachedEndRefreshRunnable(SubscribeRankRefreshListener listener, PullToRefreshBase paramPullToRefreshBase)
  {
    this.listener = listener;
    this.pullToRefreshBase = paramPullToRefreshBase;
  }

  public final void run()
  {
    pullToRefreshBase.onRefreshComplete();
  }
}
