/*
 * Handles the server's reply to deleting one comment. On success it drops that comment from the
 * activity's list, redraws, reloads the current page and shows a success toast. Each handler
 * returns early once the activity is finishing.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.UserComment;
import com.solvoza.jiangtan.R;
import com.solvoza.lib.util.ToastUtil;

final class CommentDeleteCallback extends RequestCallback {
  final TrackCommentActivity activity;
  final UserComment           comment;

  CommentDeleteCallback(TrackCommentActivity activity, UserComment comment) {
    this.activity = activity;
    this.comment = comment;
  }

  @Override
  public final void onResponse(ApiResult result) {
    if (activity.isFinishing()) return;
    activity.comments.remove(comment);
    activity.adapter.notifyDataSetChanged();
    // Set before the reload starts; CommentListLoadCallback clears it again when the page arrives.
    activity.keepAllPages = true;
    activity.loadComments(false, activity.pageIndex);
    ToastUtil.showToast(activity, activity.getString(R.string.public_toast_delete_success));
  }

  @Override
  public final void onFailure(ApiResult result) {
    // A failure only shows a toast, and the comment stays in the list.
    if (activity.isFinishing()) return;
    ToastUtil.showToast(activity, activity.getString(R.string.public_toast_delete_fail));
  }
}
