/*
 * Send button handler; its only action is to call the activity's sendComment.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class CommentSendClickListener implements View.OnClickListener {
  final TrackCommentActivity activity;

  CommentSendClickListener(TrackCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.sendComment();
  }
}
