package com.solvoza.jiangtan.activity;

/**
 * Posted task that calls onRefreshComplete() on the topic list view.
 */
final class TopicListRefreshRunnable implements Runnable {
  final TopicListActivity activity;

  TopicListRefreshRunnable(TopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.listView.onRefreshComplete();
  }
}
