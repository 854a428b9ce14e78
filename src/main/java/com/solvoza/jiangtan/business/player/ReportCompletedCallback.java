/*
 * A response is only logged. A failure is logged with its code and message, and the listen logs it
 * writes carry the current time and each track's history seconds.
 */
package com.solvoza.jiangtan.business.player;

import android.util.Log;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;

import java.util.ArrayList;

/**
 * Outcome of uploading listening history. On failure each track
 * is kept locally as a START listen log instead.
 */
final class ReportCompletedCallback  extends RequestCallback {
  /**
   * Raw list whose entries are cast to Track on failure; null entries are skipped.
   */
  final ArrayList tracks;
  final PlayerDataSource playlist;

  ReportCompletedCallback(PlayerDataSource source, ArrayList list) {
    playlist = source;tracks = list;
  }

  @Override
  public final void onResponse(ApiResult result) {
    Log.d("player", "Success: reportTrackCompleted 上传收听历史成功");
  }

  @Override
  public final void onFailure(ApiResult result) {
    Log.d("player", "Failed: reportTrackCompleted 上传收听历史失败");
    Log.d("player","Error Code:" + result.getCode());
    Log.d("player","Error Message:" + result.getMessage());
    for (Object obj : tracks) {
      Track track = (Track) obj;
      if (track != null) {
        PlayHistoryStore.getInstance().addListenLog(track.getId(), PlayHistoryStore.ListenLogType.START,
            System.currentTimeMillis(), track.getHistorySeconds());
      }
    }
  }
}
