package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * Cancel handler that only hides the keyboard and does not finish.
 */
final class CommentCancelClickListener implements View.OnClickListener {
  final TrackCommentActivity activity;

  CommentCancelClickListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.hideKeyboard();
  }
}
