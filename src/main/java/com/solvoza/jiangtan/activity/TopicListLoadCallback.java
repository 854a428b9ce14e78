/*
 * Merges one page of topics into the activity's list. The list is redrawn only in onFinish, which
 * runs after both success and failure, hides the empty view and ends the pull refresh. hasMore
 * copies the latest page's hasNext, and pageIndex grows by one for each page that has a successor.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class TopicListLoadCallback extends RequestCallback {
  final TopicListActivity activity;

  TopicListLoadCallback(TopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(ApiResult result) {
    if (activity.isFinishing()) return;
    activity.listView.onRefreshComplete();
    ResultList response = (ResultList) result.getData();
    // An empty or null page changes nothing, so topics, hasMore and pageIndex keep their previous
    // values. Page 1 replaces the list instead of appending to it.
    if (response != null && response.size() > 0) {
      if (activity.pageIndex == 1) {
        activity.topics.clear();
      }
      activity.topics.addAll(response);
      activity.hasMore = response.hasNext();
      if (activity.hasMore) {
        activity.pageIndex++;
      } else {
        activity.reachedEnd = true;
      }
    }
  }

  @Override
  public final void onFailure(ApiResult result) {
    // A failure empties the topics, and onFinish then redraws the list empty.
    activity.topics.clear();
  }

  @Override
  public final void onFinish(ApiResult result) {
    activity.emptyView.setVisibility(View.INVISIBLE);
    activity.listView.setVisibility(View.VISIBLE);
    activity.adapter.notifyDataSetChanged();
    activity.listView.onRefreshComplete();
  }
}
