/*
 * Scroll listener for the comment list. Both of its callbacks have empty bodies, so attaching it
 * adds no behaviour to scrolling.
 */
package com.solvoza.jiangtan.activity;

import android.widget.AbsListView;

final class CommentScrollListener implements AbsListView.OnScrollListener {
  final TrackCommentActivity activity;

  CommentScrollListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
