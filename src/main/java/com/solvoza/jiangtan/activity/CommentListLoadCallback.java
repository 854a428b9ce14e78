/*
 * Applies one page of comments fetched for the comment screen. A refresh replaces the list and any
 * other load appends to it; pageIndex moves to the requested page only when data arrived. It then
 * sets the pull modes from whether a next page exists, records the refresh time, and shows either
 * the list or the empty state. onFinish makes the list visible after both success and failure.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;

final class CommentListLoadCallback extends RequestCallback {
  final TrackCommentActivity activity;
  final boolean             refresh;
  final int                 page;

  CommentListLoadCallback(TrackCommentActivity activity, boolean refresh, int page) {
    this.activity = activity;
    this.refresh = refresh;
    this.page = page;
  }

  @Override
  public final void onResponse(ApiResult result) {
    if (activity.isFinishing()) return;
    activity.listView.onRefreshComplete();
    ResultList newComments = (ResultList) result.getData();
    // The list is cleared even when the reply holds no data, so a refresh whose reply has no data
    // ends with an empty list.
    if (refresh) activity.comments.clear();
    if (newComments != null) {
      activity.comments.addAll(newComments);
      activity.pageIndex = page;
    }
    activity.adapter.notifyDataSetChanged();

    activity.keepAllPages = false;

    // If a next page exists, both pull directions are enabled. On the last page, or with no data,
    // only pull-from-start remains and commentPosted is set true.
    if (newComments != null && newComments.hasNext()) {
      activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
      activity.commentPosted = false;
    } else {
      activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      activity.commentPosted = true;
    }
    activity.lastRefreshTime = System.currentTimeMillis();

    if (activity.adapter.getCount() > 0) {
      activity.emptyView.hideAll();
    } else {
      activity.emptyView.setEmptyContent(R.drawable.paper, "还没有任何评论", null);
      activity.emptyView.showEmptyState();
    }
  }

  @Override
  public final void onFailure(ApiResult result) {
    if (activity.isFinishing()) return;
    activity.listView.onRefreshComplete();
    // A failure shows the no-network message with a refresh button.
    activity.emptyView.setEmptyContent(R.drawable.wifi_xhdpi,
        activity.getString(R.string.blank_no_wifi),
        activity.getString(R.string.blank_refresh_btn));
    activity.emptyView.showEmptyState();
  }

  @Override public final void onFinish(ApiResult result) {
    super.onFinish(result);
    activity.listView.setVisibility(View.VISIBLE);
  }
}
