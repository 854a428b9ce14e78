/*
 * Turns the media engine's callbacks into updates of the PlayerController it was built with. It
 * writes the controller's state, lastTrack and pendingTrack fields directly, saves progress
 * through the controller's recorder and forwards each change to the controller's listener when one
 * is set. Completion drives automatic advance by calling playNext, and the ad flag decides whether
 * progress is recorded and whether a finished item was an ad or a track.
 */
package com.solvoza.jiangtan.business.player;

import android.util.Log;

import com.lannorix.lib.api2.model.Track;
import com.solvoza.dplayer.MediaItem;
import com.solvoza.dplayer.PlaybackCallback;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.common.activity.ActivityStack;

final class EngineEventHandler implements PlaybackCallback {
  final PlayerController controller;
  EngineEventHandler(PlayerController c) { controller = c;}

  @Override
  public final void onPaused() {
    controller.state = PlayState.PAUSED;
    if (controller.listener != null) {
      controller.listener.onStatusChanged(controller.state);
      controller.listener.onTrackPaused(controller.playlist.getCurrentTrack());
    }
  }

  @Override
  public final void onBufferingUpdate(int percent) {
    if (controller.listener != null) {
      controller.listener.onTrackProgress(controller.playlist.getCurrentTrack(), percent);
    }
  }

  @Override
  public final void onProgress(MediaItem item, long position) {
    if (controller.playlist.getCurrentTrack() != null) {
      // While an ad is pending the listener sees position 0 and nothing is recorded. Otherwise
      // progress is saved only when the item's duration field, which prepareTrack fills with the
      // track id, matches the current track.
      if (controller.isAdPending()) {
        position = 0;
      } else if (item.duration == controller.playlist.getCurrentTrack().getId()) {
        controller.recorder.recordProgress(controller.playlist.getCurrentTrack(), position);
      }
      if (controller.listener != null) {
        controller.listener.onTimeUpdated(controller.playlist.getCurrentTrack(), position);
      }
    }
  }

  @Override
  public final void onCompleted() {
    // A finished track has its saved progress reset to 0. A finished ad is reported as stopped
    // instead, and the playNext call below then loads the pending track rather than advancing.
    if (controller.awaitingAd) {
      if (controller.listener != null) {
        controller.listener.onPlaybackStopped();
      }
    } else {
      controller.recorder.recordProgress(controller.playlist.getCurrentTrack(), 0L);
    }

    LannoRixApplication app = LannoRixApplication.getInstance();
    // With both application wifi checks true and no ad pending, the app exits instead of moving to
    // the next track.
    if (app.isWifi() && app.isLastWifi() && !controller.awaitingAd) {
      app.cancelDelayedMessage();
      ActivityStack.getInstance();
      ActivityStack.exitApp(app);
    } else {
      controller.state = PlayState.LOADING;
      if (controller.listener != null) {
        controller.listener.onStatusChanged(controller.state);
      }
      controller.playNext();
    }
  }

  @Override
  public final boolean onError(int type) {
    if (controller.listener != null) {
      controller.listener.onPlayError(controller.playlist.getCurrentTrack(), type, 0);
    }
    if (controller.adListener != null) {
      controller.playlist.getCurrentTrack();
      return controller.adListener.filter(type);
    }
    return false;
  }

  @Override
  public final void onPlaying() {
    controller.state = PlayState.PLAYING;
    Track track = controller.playlist.getCurrentTrack();
    if (track != null) {
      Log.d("ddddd","getDuration " + controller.engine.getDuration());
      track.setDurationSeconds(controller.engine.getDuration());
    }

    // During an ad lastTrack is already set to the pending track, so when that track itself starts
    // the id comparison fails. The else branch catches this case through pendingTrack, clears it
    // and still calls onTrackPlayed once.
    if ((controller.lastTrack == null || (track != null && controller.lastTrack.getId() != track.getId())) && !controller.isAdPending()) {
      controller.playlist.onTrackPlayed();
    } else {
      if (!controller.isAdPending() && controller.pendingTrack != null) {
        controller.pendingTrack = null;
        controller.playlist.onTrackPlayed();
      }
    }

    controller.lastTrack = track;

    if (controller.listener != null) {
      controller.listener.onStatusChanged(controller.state);
      controller.listener.onTrackStarted(track);
    }
  }

  @Override
  public final void onPreparing() {
    controller.state = PlayState.LOADING;
    if (controller.listener != null) {
      controller.listener.onStatusChanged(controller.state);
    }
  }

  @Override
  public final void onSeeking() {
    // Seeks made while paused leave the state at PAUSED rather than showing LOADING and then
    // PLAYING.
    if (controller.state != PlayState.PAUSED) {
      controller.state = PlayState.LOADING;
      if (controller.listener != null) {
        controller.listener.onStatusChanged(controller.state);
      }
    }
  }

  @Override
  public final void onSeekCompleted() {
    if (controller.state != PlayState.PAUSED) {
      controller.state = PlayState.PLAYING;
      if (controller.listener != null) {
        controller.listener.onStatusChanged(controller.state);
      }
    }
  }
}
