/*
 * Receives every playback event from the player and passes each one on to service.trackPlayer when
 * one is set. Around that it does the service's own work: notification refreshes, track history
 * and event statistics, audio ad requests, the Wi-Fi lock around the roaming check, and page
 * loading at playlist edges. Track switches update the shared fields currentTrack, delayedTrack,
 * delayedAlbum and retryCount on the service. onTrackStart and RetryPlaybackTask share
 * pendingRetries, handler and retryRunnable to put off the notification refresh until the player
 * reports it is playing.
 */
package com.solvoza.jiangtan.business.services;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.lannorix.statistics.EventTracker;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.playback.PlaybackQueue;
import com.solvoza.jiangtan.business.statistics.StatisticsUtils;
import com.solvoza.jiangtan.common.activity.ActivityStack;
import com.solvoza.jiangtan.common.util.AppLogger;

import java.util.ArrayList;

final class PlayerServiceListener implements com.solvoza.lib.player.PlayerListener {
    final PlayerService service;

    /**
     * Counts how often the notification refresh was put off; RetryPlaybackTask stops reposting
     * once this reaches 2.
     */
    int pendingRetries;

    Handler handler;
    Runnable retryRunnable;

    PlayerServiceListener(PlayerService service) {
        this.service = service;
        pendingRetries = 0;
        // Created without a looper argument, so it posts to the looper of the thread that
        // constructs this listener.
        handler = new Handler();
        // A single shared task, so each repost schedules the same runnable again.
        retryRunnable = new RetryPlaybackTask(this);
    }

    @Override
    public final void onBufferUpdate(Track track, int bufferedPercent) {
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onBufferUpdate(track, bufferedPercent);
        }
    }

    @Override
    public final void onTrackSwitch(Track oldTrack, Track newTrack) {
        // extraTrack and the progress restore are set from the new track before any statistics are
        // sent for it.
        service.extraTrack = newTrack;
        this.service.restoreTrackProgress(newTrack);
        this.service.updateNotification(newTrack);
        Intent localIntent = new Intent("com.solvoza.fm.playing.item");
        // retryCount holds the id of the track switched away from; it goes into the broadcast only
        // when not 0, and is then replaced with the new track's id.
        if (this.service.retryCount != 0) {
            localIntent.putExtra("data_track_id", this.service.retryCount);
        }
        service.sendBroadcast(localIntent);
        this.service.retryCount = newTrack.getId();
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onTrackSwitch(oldTrack, newTrack);
        }
        // The outgoing track is the previous currentTrack. Its progress is reported only past 1
        // second of history, but a pause_play event with its id, played time and the current time
        // is logged whenever it exists.
        if (this.service.currentTrack != null) {
            Log.d("PlayerService", "UploadTrackHistory:" + this.service.currentTrack.toString() + "time:" + FormatUtils.formatMinuteSecond((int)this.service.currentTrack.getHistorySeconds()));
            if (this.service.currentTrack.getHistorySeconds() > 1L) {
                StatisticsUtils.reportTrackProgress(this.service.getApplicationContext(), this.service.currentTrack);
            }
            ArrayList track_params = new ArrayList();
            track_params.add(this.service.currentTrack.getId() + "");
            track_params.add(FormatUtils.formatMinuteSecond((int)this.service.currentTrack.getHistorySeconds()) + "");
            track_params.add(FormatUtils.formatDateTime(System.currentTimeMillis()) + "");
            EventTracker.logEvent(this.service, "playcontent", "pause_play", track_params);
        }
        // The new track is stamped with the current time, reported and logged as start_play before
        // currentTrack is swapped, so localTrack below still holds the outgoing track for the
        // change check.
        newTrack.setListenTime(System.currentTimeMillis());
        Log.d("PlayerService", "UploadTrackHistory:" + newTrack.toString() + "time:" + FormatUtils.formatMinuteSecond((int)newTrack.getHistorySeconds()));
        StatisticsUtils.reportTrackProgress(this.service.getApplicationContext(), newTrack);
        ArrayList track_params = new ArrayList();
        track_params.add(newTrack.getId() + "");
        track_params.add(FormatUtils.formatMinuteSecond((int)newTrack.getHistorySeconds()) + "");
        track_params.add(FormatUtils.formatDateTime(System.currentTimeMillis()) + "");
        EventTracker.logEvent(this.service, "playcontent", "start_play", track_params);
        Track localTrack = this.service.currentTrack;
        this.service.currentTrack = newTrack;
        AppLogger.logAll("onTrackChanged5" + newTrack.getTitle());
        Log.d("helloijk", "onTrackChanged");
        // Tracks of album types 4, 5, 6 and 7 leave delayedTrack, delayedAlbum, delayedAlbumType
        // and the application's current track and album unchanged, so these keep the last track of
        // any other type.
        if (this.service.albumType != 7 && this.service.albumType != 5 && this.service.albumType != 4 && this.service.albumType != 6) {
            this.service.delayedTrack = newTrack;
            this.service.delayedAlbum = this.service.currentAlbum;
            this.service.delayedAlbumType = this.service.albumType;
            LannoRixApplication.getInstance().setCurrentTrack(newTrack);
            LannoRixApplication.getInstance().setCurrentAlbum(this.service.currentAlbum);
        }
        // Runs only on a real change of track for those types. An audio ad request (requestDeviceData)
        // is skipped when the playing track has album type 7. A set delayedPlay flag is consumed
        // once; otherwise the ad play counter grows by one.
        if (this.service.albumType != 5 && this.service.albumType != 4 && this.service.albumType != 6 && this.service.albumType != 7 && (localTrack == null || !localTrack.equals(newTrack))) {
            if (AdInfo.isNeedAudioAd() && (LannoRixApplication.getInstance().getPlayingTrack() == null || LannoRixApplication.getInstance().getPlayingTrack().getAlbumType() != 7)) {
                PlayerService.requestDeviceData(this.service);
                AppLogger.logAll("onTrackChangedgetAudioAdInfo");
            }
            if (PlayerService.delayedPlay) {
                PlayerService.setDelayedPlay(false);
            } else {
                AdInfo.setAdAudioPlayTimes(AdInfo.getAdAudioPlayTimes() + 1);
            }
        }
    }

    @Override
    public final void onPositionUpdate(Track track, int position) {
        // Position 0 is not passed to historyThread; a positive position is stored and the thread
        // is woken to handle it.
        if (position > 0) {
            this.service.historyThread.setPosition(position);
            this.service.historyThread.wakeUp();
        }
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onPositionUpdate(track, position);
        }
    }

    @Override
    public final void onTrackStop(Track track) {
        Log.d("PlayerService", "onTrackStop");
        Log.d("PlayerService", "PlayListener onTrackStop ");
        // Each stop releases the Wi-Fi lock; canPlay also acquires and releases it around its own
        // check.
        this.service.wifiLock.release();
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onTrackStop(track);
        }
    }

    @Override
    public final boolean canPlay() {
        Log.d("PlayerService", "onTrackStart");
        Log.d("PlayerService", "PlayListener onTrackStart ");
        // Playback is refused when Wi-Fi is off, the roaming_protection preference is on (it reads
        // as true when unset) and the phone is roaming. For example, mobile data while roaming
        // with no preference saved gives false. The Wi-Fi lock is held only for this check.
        boolean flag = true;
        this.service.wifiLock.acquire();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.service);
        boolean roaming_protection = pref.getBoolean("roaming_protection", true);
        if (!this.service.wifiManager.isWifiEnabled() && roaming_protection && this.service.telephonyManager.isNetworkRoaming()) {
            flag = false;
        } else {
            flag = true;
        }
        this.service.wifiLock.release();
        if (this.service.trackPlayer != null) {
            // trackPlayer can only narrow the result: a false from it turns true into false, never
            // the reverse.
            flag &= this.service.trackPlayer.canPlay();
        }
        return flag;
    }

    /**
     * If already playing, updateNotification runs at once. Otherwise RetryPlaybackTask rechecks every 300
     * ms; with pendingRetries at 0, updateNotification runs within about 600 ms.
     */
    @Override
    public final void onTrackStart(Track track) {
        Log.d("PlayerService", "onTrackStarted");
        Log.d("PlayerService", "PlayListener onTrackStarted ");
        if (this.service.player.isPlaying()) {
            this.service.updateNotification(null);
        } else {
            // pendingRetries only grows, here and in RetryPlaybackTask, so once it has reached 2,
            // later delayed starts refresh the notification on the first 300 ms check.
            pendingRetries += 1;
            handler.postDelayed(retryRunnable, 300L);
        }
        // Stored before forwarding; onTrackSwitch reads it back through getPlayingTrack to skip
        // the ad request while an album type 7 track plays.
        LannoRixApplication.getInstance().setPlayingTrack(track);
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onTrackStart(track);
        }
    }

    @Override
    public final void onTrackPause(Track track) {
        Log.d("PlayerService", "onTrackPause");
        this.service.updateNotification(null);
        Log.d("PlayerService", "PlayListener onTrackPause ");
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onTrackPause(track);
        }
        // Same statistics as for the outgoing track in onTrackSwitch: progress is reported only
        // past 1 second, and the pause_play event is always logged.
        if (track != null) {
            Log.d("PlayerService", "UploadTrackHistory:" + track.toString() + "time:" + FormatUtils.formatMinuteSecond((int)track.getHistorySeconds()));
            if (track.getHistorySeconds() > 1L) {
                StatisticsUtils.reportTrackProgress(this.service.getApplicationContext(), track);
            }
            ArrayList track_params = new ArrayList();
            track_params.add(track.getId() + "");
            track_params.add(FormatUtils.formatMinuteSecond((int)track.getHistorySeconds()) + "");
            track_params.add(FormatUtils.formatDateTime(System.currentTimeMillis()) + "");
            EventTracker.logEvent(this.service, "playcontent", "pause_play", track_params);
        }
    }

    @Override
    public final void onPlayError(Track track, int ErrorType, int ErrorCode) {
        Log.d("PlayerService", "PlayListener onTrackStreamError ");
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onPlayError(track, ErrorType, ErrorCode);
        }

        // On an error while an album type 7 track plays, the service calls playDelayedTrack, the
        // same fallback AdLoadCallback uses when no ad is shown.
        if (this.service.albumType == 7) {
            this.service.playDelayedTrack();
        }
    }

    @Override
    public final void onTrackPrepared(Track track) {
        Log.d("PlayerService", "onTrackPrepared");
        Log.d("PlayerService", "PlayListener onTrackPrepared ");
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onTrackPrepared(track);
        }
    }

    @Override
    public final void onBuffering() {
        Log.d("PlayerService", "onStartPrepare");
        Log.d("PlayerService", "PlayListener onStartPrepare ");
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onBuffering();
        }
    }

    @Override
    public final void onTrackFinish(Track track) {
        Log.d("PlayerService", "onTrackCompleted");
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onTrackFinish(track);
        }
        LannoRixApplication app = LannoRixApplication.getInstance();
        // When the application reports both isWifi and isLastWifi, finishing a track cancels its
        // delayed message and exits the app through ActivityStack; otherwise an album type 7 track
        // hands over to playDelayedTrack.
        if (app.isWifi() && app.isLastWifi()) {
            app.cancelDelayedMessage();
            ActivityStack.getInstance();
            ActivityStack.exitApp(app);
        } else if (this.service.albumType == 7) {
            this.service.playDelayedTrack();
        }
    }

    /**
     * Album type 1 queues wrap to index 0, keep playing and broadcast a page-end event. Other
     * types pass the edge to loadAdjacentPage. With no player or queue nothing happens.
     */
    @Override
    public final void onEdgeReached(Edge edge) {
        Log.d("PlayerService", "onPlaylistCompleted");
        if (this.service.player != null) {
            PlaybackQueue queue = this.service.player.getPlaylist();
            if (queue != null) {
                if (queue.getAlbum().getAlbumType() == 1) {
                    this.service.player.getPlaylist().setCurrentIndex(0);
                    this.service.player.play();
                    Intent stopIntent = new Intent("com.solvoza.fm.page.end");
                    service.sendBroadcast(stopIntent);
                } else {
                    PlayerService.loadAdjacentPage(this.service, edge);
                }
            }
        }
    }

    @Override
    public final void onNoPlaylist() {
        Log.d("PlayerService", "onPlaylistUpdated");
        Log.d("PlayerService", "PlayListener onPlaylistUpdated ");
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onNoPlaylist();
        }
    }

    @Override
    public final void onAlbumSwitch(Track track, Album album) {
        Log.d("PlayerService", "onPlaylistLoadFailed");
        Log.d("PlayerService", "PlayListener onPlaylistLoadFailed ");
        if (this.service.trackPlayer != null) {
            this.service.trackPlayer.onAlbumSwitch(track, album);
        }
    }
}
