/*
 * Close button of the comment screen: hides the keyboard first, then finishes the activity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class TrackCommentCloseClickListener implements View.OnClickListener {
  final TrackCommentActivity activity;

  TrackCommentCloseClickListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.hideKeyboard();
    activity.finish();
  }
}
