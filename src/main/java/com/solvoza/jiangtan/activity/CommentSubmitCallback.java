/*
 * Handles the reply to submitting a comment. On success it reloads the current page with
 * keepAllPages set, empties the input and hides the keyboard. Unlike CommentPostCallback, it does
 * not reset the hint or call refreshAfterPost.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.lib.util.ToastUtil;

final class CommentSubmitCallback extends RequestCallback {
  final TrackCommentActivity activity;

  CommentSubmitCallback(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(ApiResult result) {
    if (activity.isFinishing()) return;
    activity.keepAllPages = true;
    activity.loadComments(false, activity.pageIndex);
    activity.commentInput.setText("");
    activity.hideKeyboard();
  }

  @Override
  public final void onFailure(ApiResult result) {
    if (activity.isFinishing()) return;
    // A non-blank application message for the result code wins; otherwise the server's message is
    // shown.
    String message = LannoRixApplication.getInstance().getErrorMessage(result.getCode());
    if (!FormatUtils.isBlank(message)) {
      ToastUtil.showToast(activity, message);
    } else {
      ToastUtil.showToast(activity, result.getMessage());
    }
  }
}
