/*
 * Static helpers around the player service. The send methods start NewPlayerService with an action
 * string and, for the start actions, the album, track list and start index as extras. The query
 * methods compare a track with the one held by the service binder stored on the application.
 */
package com.solvoza.jiangtan.business.player;

import android.content.Context;
import android.content.Intent;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;

import java.util.ArrayList;

public final class PlayerIntents {
  public static void sendPlayOrPause(Context context) {
    Intent intent = new Intent(context, NewPlayerService.class);
    // startService starts the service if needed and delivers the intent to its onStartCommand.
    intent.setAction("action_play_or_pause");
    context.startService(intent);
  }

  public static void sendPause(Context context) {
    Intent intent = new Intent(context, NewPlayerService.class);
    intent.setAction("action_pause");
    context.startService(intent);
  }

  public static void sendStart(Context context, Album album, ArrayList<Track> tracks, int position, PlayerSourceTypes.SourceType type) {
    Intent intent = new Intent(context, NewPlayerService.class);
    intent.setAction("action_start");

    // These extra keys must match the ones the service reads for action_start.
    intent.putExtra("play_album", album);
    intent.putExtra("play_track", tracks);
    intent.putExtra("play_tracks_position", position);
    intent.putExtra("play_content_type", type);
    context.startService(intent);
  }

  /**
   * The news variant carries the start position (the program on air) but no source type.
   */
  public static void sendStartNews(Context context, Album album, ArrayList<Track> tracks, int position) {
    Intent intent = new Intent(context, NewPlayerService.class);
    intent.setAction("action_start_news");

    intent.putExtra("play_album", album);
    intent.putExtra("play_track", tracks);
    intent.putExtra("play_tracks_position", position);
    context.startService(intent);
  }


  public static boolean isTrackPlaying(Track track) {
    boolean match = false;
    if (track != null) {
      // A null binder on the application gives false.
      NewPlayerService.PlayerBinder binder = LannoRixApplication.getInstance().playerBinder;
      if (binder != null && binder.getPlayState() == PlayState.PLAYING) {
        Track dataTrack = binder.getCurrentTrack();
        // A match needs equal ids and equal, non-null titles; two tracks with the same id but a
        // null title never match.
        if (dataTrack != null && track.getId() == dataTrack.getId() && track.getTitle() != null && dataTrack.getTitle() != null && track.getTitle().equals(dataTrack.getTitle())) {
          match = true;
        }
      }
    }
    return match;
  }

  /**
   * Same test as isTrackPlaying, but for the PAUSED state.
   */
  public static boolean isTrackPaused(Track track) {
    boolean match = false;
    if (track != null) {
      NewPlayerService.PlayerBinder binder = LannoRixApplication.getInstance().playerBinder;
      if (binder != null && binder.getPlayState() == PlayState.PAUSED) {
        Track dataTrack = binder.getCurrentTrack();
        if (dataTrack != null && track.getId() == dataTrack.getId() && track.getTitle() != null && dataTrack.getTitle() != null && track.getTitle().equals(dataTrack.getTitle())) {
          match = true;
        }
      }
    }
    return match;
  }

  public static boolean isTrackLoaded(Track track) {
    boolean match = false;
    if (track != null) {
      NewPlayerService.PlayerBinder binder = LannoRixApplication.getInstance().playerBinder;
      // Any state other than IDLE counts, so loading, paused and playing tracks all qualify.
      if (binder != null && binder.getPlayState() != PlayState.IDLE) {
        Track dataTrack = binder.getCurrentTrack();
        if (dataTrack != null && track.getId() == dataTrack.getId()
            && track.getTitle() != null && dataTrack.getTitle() != null && track.getTitle().equals(dataTrack.getTitle())) {
          match = true;
        }
      }
    }
    return match;
  }
}
