package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * A click on the comment list only hides the keyboard.
 */
final class CommentListHideKeyboardListener implements View.OnClickListener {
  final TrackCommentActivity activity;

  CommentListHideKeyboardListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.hideKeyboard();
  }
}
