package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.UserComment;

/**
 * Delete action bound to one comment; it passes the comment to the activity's deleteUserComment.
 */
final class CommentDeleteClickListener implements View.OnClickListener {
  final TrackCommentActivity activity;
  final UserComment           comment;

  CommentDeleteClickListener(TrackCommentActivity activity, UserComment comment) {
    this.activity = activity;
    this.comment = comment;
  }

  @Override
  public final void onClick(View v) {
    activity.deleteUserComment(comment);
  }
}
