package com.solvoza.jiangtan.activity;

/**
 * Posted task that calls onRefreshComplete() on the topic list view.
 */
final class TopicListStopRefreshRunnable implements Runnable {
  final TopicListActivity activity;

  TopicListStopRefreshRunnable(TopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.listView.onRefreshComplete();
  }
}
