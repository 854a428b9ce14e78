/*
 * Empty-state retry: shows the loading view and reloads page 1 as a refresh, so the reply replaces
 * the current comments.
 */
package com.solvoza.jiangtan.activity;

import com.solvoza.jiangtan.common.util.dialog.DoneCallback;

final class CommentRefreshListener implements DoneCallback {
  final TrackCommentActivity activity;

  CommentRefreshListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDone() {
    activity.emptyView.showLoading();
    activity.loadComments(true, 1);
  }
}
