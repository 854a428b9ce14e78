package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * A click on the container below the send button only hides the keyboard.
 */
final class CommentContainerHideKeyboardListener implements View.OnClickListener {
  final TrackCommentActivity activity;

  CommentContainerHideKeyboardListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.hideKeyboard();
  }
}
