/*
 * Retry action for the topic list. It calls loadTopics directly, whereas the album retry first
 * shows the progress bar.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class TopicListRetryClickListener implements View.OnClickListener {
  final TopicListActivity activity;

  TopicListRetryClickListener(TopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.loadTopics();
  }
}
