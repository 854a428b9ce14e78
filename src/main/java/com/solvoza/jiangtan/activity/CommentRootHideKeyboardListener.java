package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * A click on the root layout only hides the keyboard.
 */
final class CommentRootHideKeyboardListener implements View.OnClickListener {
  final TrackCommentActivity activity;

  CommentRootHideKeyboardListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.hideKeyboard();
  }
}
