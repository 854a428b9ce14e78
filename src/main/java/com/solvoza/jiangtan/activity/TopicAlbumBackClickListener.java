/*
 * Back button of the topic album list. It logs a nav_back event under the topic page, the same
 * event TopicListBackClickListener logs, then finishes the activity.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

import com.lannorix.statistics.EventTracker;

final class TopicAlbumBackClickListener implements View.OnClickListener {
  final TopicAlbumListActivity activity;

  TopicAlbumBackClickListener(TopicAlbumListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    EventTracker.logEvent(activity, "topic page", "nav_back", null);
    activity.finish();
  }
}
