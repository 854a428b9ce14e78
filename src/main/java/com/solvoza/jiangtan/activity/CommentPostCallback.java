/*
 * Handles the reply to posting a comment. On success it reloads the current page with keepAllPages
 * set, empties the input, resets its hint, calls refreshAfterPost and hides the keyboard. A
 * failure shows an error toast.
 */
package com.solvoza.jiangtan.activity;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.lib.util.ToastUtil;

final class CommentPostCallback extends RequestCallback {
  final TrackCommentActivity activity;

  CommentPostCallback(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(ApiResult result) {
    if (activity.isFinishing()) return;
    activity.keepAllPages = true;
    activity.loadComments(false, activity.pageIndex);
    activity.commentInput.setText("");
    activity.commentInput.setHint("发表评论");
    activity.refreshAfterPost();
    activity.hideKeyboard();
  }

  @Override
  public final void onFailure(ApiResult result) {
    if (activity.isFinishing()) return;
    // The application's message for the result code is preferred; a blank one falls back to the
    // server's own message text.
    String message = LannoRixApplication.getInstance().getErrorMessage(result.getCode());
    if (!FormatUtils.isBlank(message)) {
      ToastUtil.showToast(activity, message);
    } else {
      ToastUtil.showToast(activity, result.getMessage());
    }
  }
}
