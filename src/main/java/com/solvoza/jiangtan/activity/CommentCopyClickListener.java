package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.adapters.CommentAdapter;

/**
 * Copies the comment's text as its row shows it (unescaped) to the clipboard, then logs a "copy" event.
 */
final class CommentCopyClickListener implements View.OnClickListener {
  final TrackCommentActivity activity;
  final UserComment           comment;

  CommentCopyClickListener(TrackCommentActivity activity, UserComment comment) {
    this.activity = activity;
    this.comment = comment;
  }

  @Override
  public final void onClick(View v) {
    activity.copyToClipboard(CommentAdapter.unescape(comment.getComment().getContent()));
    EventTracker.logEvent(activity, "play replay page", "copy", null);
  }
}
