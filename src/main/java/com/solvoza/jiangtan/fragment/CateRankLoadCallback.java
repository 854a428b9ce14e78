/*
 * Handles the category rank request for CateAlbumRankFragment. A successful response with data
 * goes to showRank, and failures are ignored. onFinish then hides the progress bar, shows the list
 * and ends the pull-to-refresh state.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.CustomRank;

final class CateRankLoadCallback extends RequestCallback
{
  final CateAlbumRankFragment fragment;

  CateRankLoadCallback(CateAlbumRankFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onResponse(ApiResult paramApiResult)
  {
    // Results that arrive after the activity is gone or finishing are dropped; code 0 marks
    // success.
    if ((fragment.getActivity() != null) && (!fragment.getActivity().isFinishing()))
      if (paramApiResult.getCode() == 0)
      {
        CustomRank localCustomRank = (CustomRank)paramApiResult.getData();
        if (localCustomRank != null)
          fragment.showRank(localCustomRank);
      }
  }

  public final void onFailure(ApiResult paramApiResult)
  {
  }

  public final void onFinish(ApiResult paramApiResult)
  {
    super.onFinish(paramApiResult);
    // Done here rather than in onResponse, so the views are reset when the request finishes and
    // not only when it succeeds.
    fragment.progressBar.setVisibility(View.INVISIBLE);
    fragment.listView.setVisibility(View.VISIBLE);
    fragment.listView.onRefreshComplete();
  }
}
