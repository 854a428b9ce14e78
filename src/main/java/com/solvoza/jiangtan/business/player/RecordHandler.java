/*
 * Runs on PlayRecorder's record thread and saves each queued Track to PlayHistoryStore. Messages
 * without an object are ignored, and the message code is not checked.
 */
package com.solvoza.jiangtan.business.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;

final class RecordHandler extends Handler {
  final PlayRecorder.RecordThread thread;

  RecordHandler(PlayRecorder.RecordThread thread, Looper looper) {
    super(looper);this.thread = thread;
  }

  @Override
  public final void handleMessage(Message message) {
    if (message.obj != null) {
      Track track = (Track) message.obj;
      PlayHistoryStore.getInstance().saveTrackHistory(track);
    }
  }
}
