/*
 * Drives a DMediaPlayer engine for the tracks of a PlayerDataSource, optionally playing an audio
 * ad before a track. Every play path (play, playAt, playNext, playPrevious) works in two phases.
 * When the data source offers an ad with a parseable URL and the network is up, the chosen track
 * is stored in pendingTrack, awaitingAd is set and the ad is loaded. When the ad completes,
 * EngineEventHandler calls playNext, whose awaitingAd branch loads pendingTrack and clears the
 * flag. EngineEventHandler and PlaylistSwitchHandler read and write the package-private fields
 * directly, and prepareTrack turns a Track into the MediaItem the engine loads.
 */
package com.solvoza.jiangtan.business.player;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.dplayer.DMediaPlayer;
import com.solvoza.dplayer.MediaItem;
import com.solvoza.dplayer.PlaybackCallback;
import com.solvoza.dplayer.PlaybackState2;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.lib.util.TrackFiles;

import java.io.File;

public final class PlayerController {
  /**
   * True from the start of an ad until the track waiting behind it is loaded; getPosition reports
   * 0 for that whole time.
   */
  boolean awaitingAd = false;
  private boolean autoPlay = true;

  PlaybackState2 engine;
  private PlaybackCallback engineListener;

  PlayerErrorFilter adListener;
  PlayerDataSource playlist;
  private PlayerDataSource.TrackChangeListener playlistListener;

  PlayerListener listener;

  PlayRecorder recorder;
  int state;
  /**
   * Track chosen to play after the current ad; it is cleared by EngineEventHandler.onPlaying once
   * that track starts, or by clearPending.
   */
  Track pendingTrack;
  /**
   * Last track seen by onPlaying, used there to tell a new track from the same one starting again.
   */
  Track lastTrack;
  /**
   * Built on the constructing thread, so posted runnables run on that thread's looper, and the
   * constructor must run on a thread that has one.
   */
  private final Handler handler = new Handler();

  public PlayerController(PlayerDataSource playlist, PlayRecorder recorder, Context context) {
    this.engine = new DMediaPlayer(context);
    this.engineListener = new EngineEventHandler(this);
    this.engine.setCallback(engineListener);

    this.playlist = playlist;
    this.recorder = recorder;
    this.state = PlayState.IDLE;

    // With an album and a current track already in the data source, the track is loaded with
    // engine auto-play off and state PAUSED. With auto-play off, prepareTrack also skips loading
    // adjacent pages.
    Album album = playlist.getAlbum();
    Track track = playlist.getCurrentTrack();
    if (album != null && track != null) {
      this.state = PlayState.PAUSED;
      this.engine.setAutoPlay(false);
      prepareTrack(track);
    }

    this.playlistListener = new PlaylistSwitchHandler(this);
    this.playlist.setTrackChangeListener(playlistListener);
  }

  public final boolean isPlaying() {
    return engine == null ? false : engine.isAutoPlay();
  }

  /**
   * The album is replaced and playback stopped only when the ids match and the new album has at
   * least one track. The listener hears onTrackChanged(null, current) in every case.
   */
  public final void onAlbumUpdated(Album album) {
    if (album != null && playlist.getAlbum().getId() == album.getId()
        && album.getTrackList().size() > 0) {
      playlist.setAlbum(album);
      stop();
    }
    if (listener != null) {
      listener.onTrackChanged(null, playlist.getCurrentTrack());
    }
  }

  public final void onAlbumRemoved(Album album) {
    if (album != null && playlist.getAlbum().getId() == album.getId()) {
      playlist.clear();
      stop();
    }
    if (listener != null) {
      listener.onTrackChanged(null, playlist.getCurrentTrack());
    }
  }

  public final void setListener(PlayerListener listener) {
    this.listener = listener;
  }

  public final int getState() {
    return state;
  }

  public final void setAdListener(PlayerErrorFilter adListener) {
    this.adListener = adListener;
  }

  public final void playAt(int index) {
    engine.setAutoPlay(true);
    if (!autoPlay) {
      state = PlayState.PAUSED;
      listener.onStatusChanged(state);
      return;
    }

    Track currentTrack = playlist.getCurrentTrack();
    Track trackAt = playlist.getTrackAt(index);
    // When the index already holds the current track, nothing happens apart from switching engine
    // auto-play on.
    if (currentTrack == null || trackAt == null || currentTrack.getId() != trackAt.getId()) {
      state = PlayState.LOADING;
      if (listener != null) {
        listener.onStatusChanged(state);
      }
      // If an ad is playing, the call skips the rest of it: the pending track, or else the track
      // at index, is loaded straight away.
      if (awaitingAd) {
        Track track;
        if (pendingTrack != null) {
          track = pendingTrack;
        } else {
          if (playlist.getTrackAt(index) == null) {
            handleEmptyPlaylist();
            return;
          }

          track = playlist.selectTrack(index);
          if (listener != null) {
            listener.onTrackChanged(currentTrack, track);
          }
        }

        prepareTrack(track);
        awaitingAd = false;
        if (listener != null) {
          listener.onPlaybackStopped();
          return;
        }
      } else {
        // selectTrack runs even when the ad then plays, so the data source already points at the
        // new track during the ad.
        MediaItem ad = parseAdMediaItem(playlist.getAdToShow());
        if (playlist.getTrackAt(index) == null) {
          handleEmptyPlaylist();
        } else {
          Track selectTrack = playlist.selectTrack(index);
          if (ad != null && LannoRixApplication.getInstance().isNetworkAvailable()) {
            pendingTrack = selectTrack;
            awaitingAd = true;
            if (listener != null) {
              listener.onPlaybackResumed();
            }
            startEngine(ad);
          } else {
            prepareTrack(selectTrack);
          }

          if (listener != null) {
            listener.onTrackChanged(currentTrack, selectTrack);
            return;
          }
        }
      }
    }
  }

  public final long getPosition() {
    if (awaitingAd || playlist == null || playlist.getCurrentTrack() == null) {
      return 0;
    } else {
      if (engine.getState() == PlaybackState2.PlaybackStateKind.STOPPED && playlist.getCurrentTrack() != null) {
        return playlist.getCurrentTrack().getDurationSeconds();
      }
      return engine.getDuration();
    }
  }

  public final long getHistorySeconds() {
    Track currentTrack = playlist.getCurrentTrack();
    // Gives 0 when there is no current track or getPosition is 0, which includes the ad phase.
    return currentTrack != null && getPosition() != 0 ? currentTrack.getHistorySeconds() : 0L;
  }

  public final void play() {
    state = PlayState.LOADING;

    // Called during an ad, play loads the current track at once. That track is already current,
    // because play, selectTrack or moveToNext made it current when the ad was started.
    if (awaitingAd) {
      prepareTrack(playlist.getCurrentTrack());
      awaitingAd = false;
      if (listener != null) {
        listener.onPlaybackStopped();
      }
    } else {
      MediaItem adItem = parseAdMediaItem(playlist.getAdToShow());
      Track track = playlist.getCurrentTrack();
      if (track == null) {
        handleEmptyPlaylist();
      } else if (adItem != null && LannoRixApplication.getInstance().isNetworkAvailable()) {
        pendingTrack = track;
        awaitingAd = true;;
        if (listener != null) {
          listener.onPlaybackResumed();
        }
        startEngine(adItem);
      } else { //no ad
        prepareTrack(track);
      }
    }
  }

  public final void resume() {
    engine.setAutoPlay(true);
    state = PlayState.LOADING;
    if (listener != null) {
      listener.onStatusChanged(PlayState.LOADING);
    }

    // An engine with a loaded item that is not stopped is resumed in place; otherwise play()
    // starts over, which may begin with an ad.
    if (engine.getState() != PlaybackState2.PlaybackStateKind.STOPPED && engine.getCurrentItem() != null) {
      engine.play();
    } else {
      play();
    }
  }

  public final void stop() {
    state = PlayState.PAUSED;
    if (listener != null) listener.onStatusChanged(state);
    engine.stop();
  }

  public final void release() {
    // Once listener is null, EngineEventHandler's forwarding checks skip every engine event.
    stop();
    engineListener = null;
    adListener = null;
    listener = null;
  }

  public final void pause() {
    state = PlayState.PAUSED;
    engine.stop();
    if (listener != null) {
      listener.onStatusChanged(state);
    }
  }

  public final void resumeIfPaused() {
    if (!awaitingAd && state == PlayState.PLAYING) {
      engine.pause();
    }
  }

  /**
   * Acts only when a listener is attached: it stops the engine and reports the end of the
   * playlist.
   */
  private void handleEmptyPlaylist() {
    if (listener != null) {
      stop();
      listener.onPlaybackEnded();
    }
  }

  private void prepareTrack(Track track) {
    // Adjacent pages are fetched only while auto-play is on, so the paused restore in the
    // constructor does not trigger them.
    if (engine.isAutoPlay()) {
      playlist.loadAdjacentPages();
    }
    if (track == null || FormatUtils.isBlank(track.getTrackUrl32kbits())) {
      // As in PlayerController2, a playing track without a URL gives way to the next one, once
      // the caller is done with it; the last one ends playback.
      if (track != null && engine.isAutoPlay()) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            // The check compares by reference, so a track switch made before this runs cancels the
            // skip.
            if (playlist.getCurrentTrack() == track) {
              if (playlist.getTrackAt(playlist.trackIndex + 1) != null) {
                playNext();
              } else {
                handleEmptyPlaylist();
              }
            }
          }
        });
      }
      return;
    }

    String localFile = null;
    // The first candidate that exists as a non-empty regular file wins and marks the track as
    // local; with none, getTrackUrl32kbits() is streamed.
    for (File file : TrackFiles.getCandidateFiles(track)) {
      if (file != null && file.exists() && file.isFile() && file.length() > 0) {
        localFile = file.getAbsolutePath();
        track.setHasLocalMp3(true);
        break;
      }
    }
    if (FormatUtils.isBlank(localFile)) {
      localFile = track.getTrackUrl32kbits();
      track.setHasLocalMp3(false);
    }

    Log.d("dddd", "updatePlayerContent track: " + track.getTitle());
    Log.d("dddd", "updatePlayerContent tHistorySeconds: " + track.getHistorySeconds());
    //播放当前的click节目。Track.mHistorySeconds不为零，就从指定时间开始播放。否则从头开始播放。
    MediaItem ml = new MediaItem();
    // The duration field carries the track id here, and EngineEventHandler.onProgress compares it
    // with the current track before recording progress.
    ml.duration = track.getId();
    ml.url = localFile;
    ml.position = track.getHistorySeconds();
    ml.resumable = true;
    startEngine(ml);
  }

  private void startEngine(MediaItem item) {
    if (item != null) {
      engine.load(item);
    }
  }

  public final void seekTo(long position) {
    Track currentTrack = playlist.getCurrentTrack();
    if (currentTrack != null) {
      // The new position is stored on the track and queued for saving before the engine seeks, so
      // history reflects the seek even if no progress tick follows.
      currentTrack.setHistorySeconds(position);
      recorder.recordProgress(currentTrack, position);
    }
    engine.seekTo(position);
  }

  public final boolean isAdPending() {
    return awaitingAd;
  }

  /**
   * The ad URL is whatever follows "mp3Url/" in the href. For example, with "a/mp3Url/b.mp3"
   * indexOf gives 2, and 2 + 7 = 9 yields "b.mp3". An href without that marker, or with nothing
   * after it, gives no ad, and getHref() must be non-null.
   */
  private static MediaItem parseAdMediaItem(AdInfo mAdInfo) {
    String getmHref = "mp3Url";
    if (mAdInfo == null) {
      return null;
    }
    String hrefUrl = mAdInfo.getHref();
    hrefUrl.split("/");
    String strHead = getmHref + "/";
    if (hrefUrl.indexOf(strHead) >= 0 && hrefUrl.indexOf(strHead) + 1 + 6 < hrefUrl.length()) {
      String adUrl = hrefUrl.substring(hrefUrl.indexOf(strHead) + 1 + 6);
      MediaItem item = new MediaItem();
      item.url = adUrl;
      item.position = 0;
      item.resumable = true;
      return item;
    } else {
      return null;
    }
  }

  public final void playNext() {
    engine.setAutoPlay(true);
    if (!autoPlay) {
      state = PlayState.PAUSED;
      listener.onStatusChanged(state);
      return;
    }

    state = PlayState.LOADING;
    if (listener != null) listener.onStatusChanged(state);
    Track track = playlist.getCurrentTrack();
    // During an ad the pending track is loaded instead of advancing, and this is how onCompleted's
    // call after an ad reaches that track. With no pending track, the data source moves to the
    // next one.
    if (awaitingAd) {
      Track next;
      if (pendingTrack != null) {
        next = pendingTrack;
      } else {
        if (playlist.getNextTrack() == null) {
          handleEmptyPlaylist();
          return;
        }

        next = playlist.moveToNext();
        if (listener != null) {
          listener.onTrackChanged(track, next);
        }
      }

      prepareTrack(next);
      awaitingAd = false;
      if (listener != null) {
        listener.onPlaybackStopped();
        return;
      }
    } else {
      MediaItem ad = parseAdMediaItem(playlist.getAdToShow());
      if (playlist.getNextTrack() == null) {
        handleEmptyPlaylist();
      } else {
        // moveToNext runs before the ad decision, so pendingTrack and the listener both receive
        // the advanced track.
        Track next = playlist.moveToNext();
        if (ad != null && LannoRixApplication.getInstance().isNetworkAvailable()) {
          pendingTrack = next;
          awaitingAd = true;
          if (listener != null) {
            listener.onPlaybackResumed();
          }
          startEngine(ad);
        } else {
          prepareTrack(next);
        }
        if (listener != null) {
          listener.onTrackChanged(track, next);
          return;
        }
      }
    }
  }

  public final void playPrevious() {
    engine.setAutoPlay(true);
    if (!autoPlay) {
      state = PlayState.PAUSED;
      listener.onStatusChanged(state);
      return;
    }

    state = PlayState.LOADING;
    if (listener != null) listener.onStatusChanged(state);
    Track track = playlist.getCurrentTrack();
    // Mirrors playNext step for step, using getPreviousTrack and moveToPrevious.
    if (awaitingAd) {
      Track prev;
      if (pendingTrack != null) {
        prev = pendingTrack;
      } else {
        if (playlist.getPreviousTrack() == null) {
          handleEmptyPlaylist();
          return;
        }

        prev = playlist.moveToPrevious();
        if (listener != null) {
          listener.onTrackChanged(track, prev);
        }
      }

      prepareTrack(prev);
      awaitingAd = false;
      if (listener != null) {
        listener.onPlaybackStopped();
        return;
      }
    } else {
      MediaItem ad = parseAdMediaItem(playlist.getAdToShow());
      if (playlist.getPreviousTrack() == null) {
        handleEmptyPlaylist();
      } else {
        Track prev = playlist.moveToPrevious();
        if (ad != null && LannoRixApplication.getInstance().isNetworkAvailable()) {
          pendingTrack = prev;
          awaitingAd = true;
          if (listener != null) {
            listener.onPlaybackResumed();
          }
          startEngine(ad);
        } else {
          prepareTrack(prev);
        }
        if (listener != null) {
          listener.onTrackChanged(track, prev);
          return;
        }
      }
    }
  }

  /**
   * A still-pending track is counted once as played through onTrackPlayed before the field is
   * cleared. With none pending, it only clears the field.
   */
  public final void clearPending() {
    if (pendingTrack != null) {
      playlist.onTrackPlayed();
    }
    pendingTrack = null;
  }
}
