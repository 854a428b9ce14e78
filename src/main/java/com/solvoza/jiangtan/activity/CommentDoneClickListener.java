package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * Done handler that only hides the keyboard and does not finish.
 */
final class CommentDoneClickListener implements View.OnClickListener {
  final TrackCommentActivity activity;

  CommentDoneClickListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.hideKeyboard();
  }
}
