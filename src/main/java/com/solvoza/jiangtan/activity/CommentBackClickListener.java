package com.solvoza.jiangtan.activity;

import android.view.View;

/**
 * Back handler that only hides the keyboard and does not finish.
 */
final class CommentBackClickListener implements View.OnClickListener {
  final TrackCommentActivity activity;

  CommentBackClickListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.hideKeyboard();
  }
}
