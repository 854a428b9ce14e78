package com.solvoza.jiangtan.activity;

/**
 * Posted task that calls onRefreshComplete() on the album list view.
 */
final class TopicAlbumRefreshRunnable implements Runnable {
  final TopicAlbumListActivity activity;

  TopicAlbumRefreshRunnable(TopicAlbumListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.listView.onRefreshComplete();
  }
}
