/*
 * Decides where tapping a topic leads once its albums are fetched. A topic with exactly one album
 * opens that album's track list directly, and any other result opens the topic's album list
 * screen. onFinish hides the progress bar after both success and failure.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.widget.Toast;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.ResultList;
import com.lannorix.lib.api2.model.Topic;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.modules.album.AlbumTrackListActivity;

final class TopicOpenCallback extends RequestCallback {
  final TopicListActivity activity;
  final Topic           topic;

  TopicOpenCallback(TopicListActivity activity, Topic topic) {
    this.activity = activity;
    this.topic = topic;
  }

  @Override
  public final void onResponse(ApiResult result) {
    ResultList albumResults = (ResultList) result.getData();
    // Only a size of exactly 1 goes straight to the album. 0 albums, 3 albums or a null result all
    // launch TopicAlbumListActivity instead.
    if (albumResults != null && albumResults.size() == 1) {
      AlbumTrackListActivity.launch(activity, (Album) albumResults.get(0));
    } else {
      TopicAlbumListActivity.start(activity, topic);
    }
  }

  @Override
  public final void onFailure(ApiResult result) {
    // A failure shows a short toast and stays on the topic list.
    Toast.makeText(activity, R.string.topic_load_failed, Toast.LENGTH_SHORT).show();
  }

  @Override public final void onFinish(ApiResult result) {
    super.onFinish(result);
    activity.progressBar.setVisibility(View.GONE);
  }
}
