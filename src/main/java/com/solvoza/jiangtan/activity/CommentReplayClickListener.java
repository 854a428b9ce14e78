/*
 * Reply action bound to one comment. It makes that comment the activity's reply target, then logs
 * a "replay" event under the play replay page.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.lib.api2.model.UserComment;
import com.lannorix.statistics.EventTracker;

final class CommentReplayClickListener implements View.OnClickListener {
  final TrackCommentActivity activity;
  final UserComment           comment;

  CommentReplayClickListener(TrackCommentActivity activity, UserComment comment) {
    this.activity = activity;
    this.comment = comment;
  }

  @Override
  public final void onClick(View v) {
    activity.setReplyTarget(comment);
    EventTracker.logEvent(activity, "play replay page", "replay", null);
  }
}
