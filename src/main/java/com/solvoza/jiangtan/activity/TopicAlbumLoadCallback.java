/*
 * Merges one page of topic albums into the activity's list. pageIndex advances while the server
 * reports more pages, and reachedEnd is set on the last page. A failure changes nothing beyond
 * what onFinish does.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.ResultList;

final class TopicAlbumLoadCallback extends RequestCallback {
  final TopicAlbumListActivity activity;

  TopicAlbumLoadCallback(TopicAlbumListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(ApiResult result) {
    ResultList albumResults = (ResultList) result.getData();
    if (albumResults != null) {
      // Page 1 replaces the list and later pages append; a null page leaves both the list and
      // pageIndex untouched.
      if (activity.pageIndex == 1) activity.albums.clear();
      activity.albums.addAll(albumResults);
      activity.adapter.notifyDataSetChanged();
      if (albumResults.hasNext()) {
        activity.pageIndex++;
      } else {
        activity.reachedEnd = true;
      }
    }
  }

  @Override
  public final void onFailure(ApiResult result) {
  }

  @Override public final void onFinish(ApiResult result) {
    super.onFinish(result);
    activity.progressBar.setVisibility(View.GONE);
    activity.listView.setVisibility(View.VISIBLE);
    activity.listView.onRefreshComplete();
  }
}
