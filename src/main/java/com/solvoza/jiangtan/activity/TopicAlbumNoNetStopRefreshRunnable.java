/*
 * Posted task whose only action is to call onRefreshComplete on the album list view, ending its
 * pull-to-refresh state.
 */
package com.solvoza.jiangtan.activity;

final class TopicAlbumNoNetStopRefreshRunnable implements Runnable {
  final TopicAlbumListActivity activity;

  TopicAlbumNoNetStopRefreshRunnable(TopicAlbumListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.listView.onRefreshComplete();
  }
}
