/*
 * Turns a live-detail response into activity state. It first marks the detail fetched and stops if
 * the activity is going away. Missing data goes to onLiveDetailFailed, the same path as a request
 * failure. Otherwise it refreshes the track list and play icon, and acts further only when the
 * program state differs from the activity's liveStatus. "2" stops playback and cancels the reload,
 * "0" starts a countdown on a background handler, and "1" starts a stream and binds the player
 * service. After any change it copies share and brand fields and, while showErrorToast is set,
 * schedules the ticker and reload.
 */
package com.solvoza.jiangtan.module.Play;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lannorix.lib.api2.ApiResult;
import com.lannorix.lib.api2.RequestCallback;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.RealLiveDetail;
import com.lannorix.lib.api2.model.RealLiveProgram;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.business.player.NewPlayerService;
import com.solvoza.jiangtan.business.player.PlayState;
import com.solvoza.jiangtan.business.services.PlayerService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles the live-detail response. The response data drives playback,
 * the countdown and refreshes according to the program state.
 */
final class LiveDetailCallback2 extends RequestCallback {
    final LivePlayerActivity activity;

    LiveDetailCallback2(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(ApiResult result) {
        // The detail counts as fetched before the finishing check, even when the activity is
        // closing.
        this.activity.markDetailFetched();
        if (this.activity.isFinishingOrDestroyed()) {
            return;
        }

        // The cast assumes the data is a RealLiveDetail; any other type throws ClassCastException.
        RealLiveDetail detail = (RealLiveDetail) result.getData();
        // A null detail, a missing cur_data or an empty state all count as failure, so the code
        // below can call getState() without null checks.
        if (detail == null || detail.getCur_data() == null || TextUtils.isEmpty(detail.getCur_data().getState())) {
            this.activity.onLiveDetailFailed();
            return;
        } else {
            // These two calls run on every valid response, even when the state has not changed.
            this.activity.refreshTrackList();
            this.activity.updatePlayIcon(PlayState.LIVE);
        }
        RealLiveProgram curData = detail.getCur_data();
        Album currentAlbum;
        if (this.activity.playerService != null && (currentAlbum = this.activity.playerService.getAlbum()) != null && currentAlbum.getId() != curData.getId()) {
            this.activity.playerService.resumeAfterPlayMode();
        }
        // The work below runs only on a state transition, because liveStatus is stored after the
        // switch; a repeated state leaves playback, countdown and fields untouched. A state other
        // than "0", "1" or "2" matches no case but is still stored.
        if (!curData.getState().equals(this.activity.liveStatus)) {
            switch (curData.getState()) {
                case "2":
                    PlayerService.startAction(this.activity, "action_stop");
                    // The reload can only be cancelled when a liveHandler exists; without one,
                    // stopping the player is all this case does.
                    if (this.activity.liveHandler != null) {
                        this.activity.liveHandler.removeCallbacks(this.activity.reloadTask);
                        break;
                    }
                    break;
                case "0":
                    PlayerService.startAction(this.activity, "action_stop");
                    // The countdown thread and its handler are created together once and then
                    // reused by later "0" transitions.
                    if (this.activity.handlerThread == null) {
                        this.activity.handlerThread = new HandlerThread("countDown");
                        this.activity.handlerThread.start();
                        this.activity.handler = new Handler(this.activity.handlerThread.getLooper());
                    }
                    try {
                        // Clearing every pending callback first stops an earlier countdown chain,
                        // so two chains never tick on the same handler.
                        this.activity.handler.removeCallbacksAndMessages(null);
                        // Start time is parsed before current time; a ParseException in either
                        // only prints a stack trace and leaves no countdown running.
                        Date startTimeDate = this.activity.timeFormat.parse(curData.getStart_time());
                        Date currentTimeDate = this.activity.timeFormat.parse(curData.getCur_time());
                        // Both times are passed in milliseconds, current first and start second.
                        this.activity.updateCountdown(currentTimeDate.getTime(), startTimeDate.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case "1":
                    // A stream starts only with a non-empty href, and not when pendingFlag and
                    // showErrorToast are both true.
                    if (!TextUtils.isEmpty(curData.getHref()) && (!this.activity.pendingFlag || !this.activity.showErrorToast)){
                        // The track takes the current channel's id and uses the same href for both
                        // bitrate URLs.
                        Track track = new Track();
                        track.setAlbumType(4);
                        track.setTitle(curData.getTitle());
                        track.setId(this.activity.currentChannel.getId());
                        track.setTrackUrl32kbits(curData.getHref());
                        track.setTrackUrl16kbits(curData.getHref());
                        track.setBackground_image(curData.getBackground_image());
                        track.setMini_player_image(curData.getMini_player_image());
                        track.setImageUrl(curData.getMini_player_image());


                        Album album = new Album();
                        // The stream album carries the program id, which the check above compares
                        // with the next detail's program, so a reload keeps the same program playing.
                        album.setId(curData.getId());
                        List<Track> tracks = new ArrayList<>();
                        tracks.add(track);
                        album.setTrackList(tracks);
                        album.setTitle("");
                        album.setAlbumType(4);
                        album.setImageUrl(curData.getImage_url());
                        album.setImageUrl(curData.getMini_player_image());

                        Context context = this.activity;
                        // The cast of the track list holds because the list was created as an
                        // ArrayList just above.
                        Intent service = new Intent(context, NewPlayerService.class);
                        service.setAction("action_start_stream");
                        service.putExtra("play_album", album);
                        service.putExtra("play_track", (java.util.ArrayList<Track>) album.getTrackList());
                        context.startService(service);
                        LannoRixApplication.getInstance().setCurrentIndex(this.activity.currentIndex);
                    }
                    // Binding runs on every transition into "1", even when the condition above
                    // started no stream.
                    this.activity.bindPlayerService();

                    break;
            }
            this.activity.liveStatus = curData.getState();


            // These fields are refreshed only on a state change, from the same cur_data.
            this.activity.pendingKey = curData.getShare_url();
            this.activity.brandTitle = curData.getThird_title();
            this.activity.brandUrl = curData.getThird_url();
            this.activity.extraText = curData.getImage_url();
            // While showErrorToast is set, disableErrorToast is called, then progressTicker is
            // posted at once and reloadTask after 60000 ms (60 s). This needs liveHandler to
            // exist.
            if (this.activity.showErrorToast) {
                this.activity.disableErrorToast();
                if (this.activity.liveHandler != null) {
                    this.activity.liveHandler.post(this.activity.progressTicker);
                    this.activity.liveHandler.postDelayed(this.activity.reloadTask, 60000L);
                }
            }
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        this.activity.onLiveDetailFailed();
    }
}
