/*
 * Static entry points for playback. Starting playback opens the player screen and then sends a
 * start command, carrying the track and an optional album, to NewPlayerService. Play/pause, pause,
 * reverse-order and log-upload commands go as intent actions to PlayerService instead. The query
 * methods read the current PlaybackQueue from the application's PlayerEngine and compare tracks
 * with Track.equals, and openPlayer picks a player screen from the engine's play mode.
 */
package com.solvoza.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.services.PlayerService;
import com.solvoza.jiangtan.module.Play.LivePlayerActivity;
import com.solvoza.jiangtan.modules.player.PlayerActivity;
import com.solvoza.lib.player.PlayerEngine;

public final class PlayerController {

    /**
     * Read once when the class initialises and used after that as the context for the
     * PlayerService commands and for the engine lookups in playReverseSequence and openPlayer.
     */
    private static LannoRixApplication app = LannoRixApplication.getInstance();

    /**
     * Goes through playInAlbum with a null album, so TrackFiles.useLocalFile runs first; playTrack
     * skips that call.
     */
    public static void play(Context context, Track t) {
        playInAlbum(context, t, null);
    }

    public static void playTrack(Context context, Track t) {
        startPlayerService(context, t, null);
    }

    /**
     * album may be null; it is put into the service intent as is.
     */
    public static void playInAlbum(Context context, Track t, Album album) {
        TrackFiles.useLocalFile(t);
        startPlayerService(context, t, album);
    }

    public static void startPlayer(Context context, Track track, Album album) {
        startPlayerService(context, track, album);
    }

    /**
     * Opens PlayerActivity first and only then starts NewPlayerService, so the screen opens even
     * before the service has the track.
     */
    public static void startPlayerService(Context context, Track track, Album album) {
        Intent intent = new Intent(context, PlayerActivity.class);
        // REORDER_TO_FRONT brings a PlayerActivity already in the task forward instead of stacking
        // a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            // Android requires NEW_TASK when startActivity is called from a non-Activity context
            // such as the application or a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_slide_in_from_bottom_with_fade_in,
                    R.anim.activity_fade_out);
        }
        // The service receives action_start, with the album under play_album (possibly null) and
        // the track under play_track.
        Intent intent1 = new Intent(context, NewPlayerService.class);
        intent1.setAction("action_start");
        intent1.putExtra("play_album", album);
        intent1.putExtra("play_track", track);
        context.startService(intent1);
    }

    public static void playReverseSequence(int albumId, int playNetType) {
        PlayerEngine engine = app.getPlayerController();
        PlaybackQueue list = engine != null ? engine.getPlaylist() : null;
        Album album = list != null ? list.getAlbum() : null;
        int currentAlbumId = album != null ? album.getId() : 0;
        // Acts only when the requested album is the one now queued. A null engine, queue or album
        // gives currentAlbumId 0, which never matches because albumId must be positive. For
        // example, albumId 12 with album 12 queued sends action_reverse_sequence together with
        // playNetType.
        if (albumId > 0 && currentAlbumId == albumId) {
            Intent play = new Intent(app, PlayerService.class);
            play.setAction("action_reverse_sequence");
            play.putExtra("action_reverse_sequence_play_net_type", playNetType);
            app.startService(play);
        }
    }

    public static void playOrPause() {
        Intent intent = new Intent(app, PlayerService.class);
        intent.setAction("action_play_or_pause");
        app.startService(intent);
    }

    public static void pausePlayback() {
        Intent intent = new Intent(app, PlayerService.class);
        intent.setAction("action_pause");
        app.startService(intent);
    }

    public static void uploadOfflineListenLogs() {
        Intent intent = new Intent(app, PlayerService.class);
        intent.setAction("action_upload_offline_listen_logs");
        app.startService(intent);
    }

    /**
     * True only while the engine reports playing and the track equals the queue's current track;
     * isCurrentTrack below drops the playing check, so a paused current track counts there.
     */
    public static boolean isCurrentTrackPlaying(Track track) {
        if (track == null) {
            return false;
        }
        PlayerEngine engine = LannoRixApplication.getInstance().getPlayerController();
        if (engine == null || !engine.isPlaying()) {
            return false;
        }
        PlaybackQueue list = engine.getPlaylist();
        if (list != null) {
            return track.equals(list.getCurrentTrack());
        } else {
            return false;
        }
    }

    public static boolean isCurrentTrack(Track track) {
        if (track == null) {
            return false;
        }
        PlayerEngine engine = LannoRixApplication.getInstance().getPlayerController();
        if (engine != null) {
            PlaybackQueue list = engine.getPlaylist();
            if (list != null) {
                return track.equals(list.getCurrentTrack());
            }
        }
        return false;
    }

    /**
     * Play modes 4, 5 and 6 open LivePlayerActivity, and any other opens
     * com.solvoza.jiangtan.activity.PlayerActivity. Expects the player engine and its play mode to
     * be non-null.
     */
    public static void openPlayer(Context context) {
        Integer playMode = app.getPlayerController().getPlayMode();
        if (playMode.intValue() == 4) {
            LivePlayerActivity.start(context);
        } else if (playMode.intValue() != 5 && playMode.intValue() != 6) {
            com.solvoza.jiangtan.activity.PlayerActivity.launch(context);
        } else {
            LivePlayerActivity.start(context);
        }
    }
}
