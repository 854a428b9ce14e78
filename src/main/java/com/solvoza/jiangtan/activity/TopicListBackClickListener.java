/*
 * Back button of the topic list. It logs the same topic page nav_back event as the album list's
 * back button, then finishes the activity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class TopicListBackClickListener implements View.OnClickListener {
  final TopicListActivity activity;

  TopicListBackClickListener(TopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    EventTracker.logEvent(activity, "topic page", "nav_back", null);
    activity.finish();
  }
}
