/*
 * Handles one page of the subscribe rank for a RankListTab. While the owner fragment's activity is
 * alive, a successful, non-empty ResultList is appended. Failures are ignored, and onFinish calls
 * finishLoading on the tab.
 */
package com.solvoza.jiangtan.fragment;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class SubscribeRankLoadCallback extends RequestCallback
{
  final SubscribeRankFragment.RankListTab rankListTab;

  SubscribeRankLoadCallback(SubscribeRankFragment.RankListTab rankListTab)
  {
    this.rankListTab = rankListTab;
  }

  public final void onFailure(ApiResult paramApiResult)
  {
  }

  public final void onResponse(ApiResult paramApiResult)
  {
    if ((rankListTab.owner != null && rankListTab.owner.getActivity() != null
        && !rankListTab.owner.getActivity().isFinishing()) && paramApiResult.getCode() == 0)
    {
      ResultList localResultList = (ResultList)paramApiResult.getData();
      // An empty page appends nothing.
      if ((localResultList != null) && (localResultList.size() > 0))
        rankListTab.appendRankList(localResultList);
    }
  }

  public final void onFinish(ApiResult paramApiResult)
  {
    rankListTab.finishLoading();
  }
}
