/*
 * Saves listening progress and album data on a background HandlerThread so callers do not wait on
 * storage. recordProgress stamps the track with the current user id, time and position and queues
 * it, and the thread's RecordHandler then writes it to PlayHistoryStore. Album and track-list
 * updates are posted as runnables to the same looper, so all writes run one at a time, while
 * getCurrentAlbum reads on the caller's thread.
 */
package com.solvoza.jiangtan.business.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.storage.AlbumTrackCache;
import com.solvoza.jiangtan.business.storage.PlayHistoryStore;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlayRecorder {

  AlbumTrackCache albumRepository;

  private RecordThread recordThread;

  public PlayRecorder(Context context) {
    recordThread = new RecordThread();
    recordThread.start();

    albumRepository = new AlbumTrackCache(context);
  }

  public final void recordProgress(Track track, long historySeconds) {
    if (track != null) {
      //set the user to current userid
      track.setUserId(LannoRixApplication.getInstance().getUserProfile().getUid());
      //set the history access time to current
      track.setListenTime(System.currentTimeMillis());
      //save play progress
      track.setHistorySeconds(historySeconds);

      recordThread.enqueue(track);
    }
  }

  public final void updateTrackList(Album album, ArrayList<Track> tracks) {
    // HandlerThread.getLooper() waits until the thread's looper is ready, so this can block
    // briefly right after construction.
    new Handler(recordThread.getLooper())
        .post(new UpdateTrackListTask(this, album, new ArrayList<Track>(tracks)));
  }

  public final void updateAlbum(Album album) {
    new Handler(recordThread.getLooper()).post(new UpdateAlbumTask(this, album));
  }

  public final Album getCurrentAlbum() {
    Track track = PlayHistoryStore.getInstance().getLastPlayedTrack();
    if (track == null) {
      return null;
    }

    // Returns null when there is no play history or the album is not in the cache.
    Album album = albumRepository.getAlbum(track.getAlbumId(), track.getAlbumTitle());
    if (album != null) {
      album.setTrackList(albumRepository.getTracks(album));
    }
    return album;
  }

  final class RecordThread extends HandlerThread {
    private Handler handler;
    /**
     * Tracks queued before the looper is ready wait here keyed by id, so a second track with the
     * same id replaces the first.
     */
    private HashMap<Integer, Track> pendingTracks = new HashMap<Integer, Track>();

    public RecordThread() {
      super("RecordThread");
    }

    @Override
    protected final void onLooperPrepared() {
      super.onLooperPrepared();
      // Holding the same lock as enqueue keeps any track from slipping in between the flush and
      // the handler being set. The buffered tracks are sent in no set order.
      synchronized (this) {
        this.handler = new RecordHandler(this, getLooper());
        for (Track pending : pendingTracks.values()) {
          this.handler.obtainMessage(1, pending).sendToTarget();
        }
        pendingTracks.clear();
      }
    }

    public final synchronized void enqueue(Track track) {
      if (this.handler == null) {
        pendingTracks.put(track.getId(), track);
      } else {
        this.handler.obtainMessage(1, track).sendToTarget();
      }
    }
  }
}
