/*
 * Retry for the album list: shows the progress bar and hides the list before reloading.
 * TopicAlbumLoadCallback.onFinish restores both.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class TopicAlbumRetryClickListener implements View.OnClickListener {
  final TopicAlbumListActivity activity;

  TopicAlbumRetryClickListener(TopicAlbumListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.progressBar.setVisibility(View.VISIBLE);
    activity.listView.setVisibility(View.INVISIBLE);
    activity.loadAlbums();
  }
}
