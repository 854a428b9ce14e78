/*
 * Turns player events into updates of PlayFragment's views: track info, play state, progress bar,
 * buffering state, error toasts and the ad view. Tracks of album type 7 are handled apart
 * throughout: their progress stays at zero, seeking stays off, and errors on them show the ad
 * load-failed message. Track switches also decide whether to hide the ad view and request a new
 * ad.
 */
package com.solvoza.jiangtan.fragment;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.nineoldandroids.view.ViewHelper;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.services.PlayerService;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.lib.player.TrackListenerAdapter;
import com.solvoza.lib.util.ToastUtil;

final class PlayFragmentPlayerListener extends TrackListenerAdapter {
    PlayFragmentPlayerListener(PlayFragment fragment) {
        this.fragment = fragment;
    }

    final PlayFragment fragment;

    @Override
    public final void onTrackStart(Track track) {
        Album currAlbum = LannoRixApplication.getInstance().getCurrentAlbum();
        Track curTrack = LannoRixApplication.getInstance().getCurrentTrack();
        // For type 7 the screen shows the application's current track and album title, not the
        // track that started.
        if (track.getAlbumType() == 7) {
            fragment.updateTrackInfo(curTrack);
            fragment.actionBar.setTitle(currAlbum.getTitle());
        } else {
            fragment.updateTrackInfo(track);
            fragment.refreshAlbumInfo();
        }
        Log.d(getClass().getName(), "开始播放!");
        // If playback has not begun yet, the retry count is bumped and the progress runnable is
        // posted after 300 ms.
        if (fragment.playerController.isPlaying()) {
            fragment.updatePlayState();
        } else {
            ++fragment.retryCount;
            fragment.handler.postDelayed(fragment.progressRunnable, 300);
        }
    }

    @Override
    public final void onTrackStop(Track track) {
        fragment.updatePlayState();
    }

    @Override
    public final void onTrackPause(Track track) {
        fragment.updatePlayState();
    }

    @Override
    public final void onPositionUpdate(Track track, int seconds) {
        fragment.updateTrackTime(track, seconds);
        if (track != null) {


            // Duration comes from the track's own duration text, then from the player controller,
            // and 0 becomes 1 so the division below cannot fail.
            int duration = FormatUtils.parseDurationSeconds(track.getDuration());
            if (duration <= 0) {
                duration = fragment.playerController.getDuration();
            }
            if (duration == 0) {
                duration = 1;
            }
            // Integer percent, computed before the Float wrap: 90 s into a 360 s track gives 9000
            // / 360 = 25.
            int position = Float.valueOf(seconds * 100 / duration).intValue();
            if (track.getAlbumType() == 7) {
                fragment.progressSeekBar.setProgress(0);
            } else if (!fragment.isTrackingTouch) {
                fragment.progressSeekBar.setProgress(position);
            }
            // The position is written back to the track as its history seconds.
            track.setHistorySeconds(seconds);
            // Remaining time shows only on Wi-Fi: duration 360 and seconds 90 display 270 seconds
            // as minutes and seconds.
            if (fragment.app.isWifi()) {
                fragment.autoExitTimeText.setVisibility(View.VISIBLE);
                fragment.autoExitTimeText.setText(FormatUtils.formatMinuteSecond(duration - seconds));
            }
        }
    }

    @Override
    public final void onBufferUpdate(Track track, int percent) {
        fragment.progressSeekBar.setSecondaryProgress(percent);
    }

    @Override
    public final void onTrackFinish(Track track) {
    }

    @Override
    public final void onPlayError(Track track, int reason, int seconds) {
        fragment.resetPlayerViews();
        // The playing track's album type picks between the ad and track load-failed messages.
        if (fragment.playerActivity.getPlayingTrack() != null && fragment.playerActivity.getPlayingTrack().getAlbumType() == 7) {
            ToastUtil.showBottomToast(fragment.playerActivity, fragment.getString(R.string.player_ad_info_load_failed));
        } else {
            ToastUtil.showBottomToast(fragment.playerActivity, fragment.getString(R.string.player_track_info_load_failed));
        }

    }

    @Override
    public final void onBuffering() {
        // While buffering, prev and next are dimmed to half alpha and seeking is off;
        // onTrackPrepared restores them.
        ViewHelper.setAlpha(fragment.prevTrackButton, 0.5F);
        ViewHelper.setAlpha(fragment.nextTrackButton, 0.5F);
        fragment.progressSeekBar.setEnabled(false);
        fragment.updatePlayState();
    }

    @Override
    public final void onTrackPrepared(Track track) {
        ViewHelper.setAlpha(fragment.prevTrackButton, 1.0F);
        ViewHelper.setAlpha(fragment.nextTrackButton, 1.0F);
        // Seeking comes back for a null track or any type other than 7.
        if (track == null || track.getAlbumType() != 7) {
            fragment.progressSeekBar.setEnabled(true);
        }
        super.onTrackPrepared(track);
    }

    @Override
    public final void onTrackSwitch(Track from, Track to) {
        // A normal track refreshes details only when it differs from the application's current
        // track; a type-7 or null target shows the current track and always refreshes.
        if (to != null && to.getAlbumType() != 7) {
            if (!to.equals(LannoRixApplication.getInstance().getCurrentTrack())) {
                fragment.refreshTrackDetails();
            }
        } else {
            Track currTrack = LannoRixApplication.getInstance().getCurrentTrack();
            fragment.updateTrackInfo(currTrack);
            fragment.refreshTrackDetails();
        }
        final boolean adImagePlaying = to != null && to.getAlbumType() == 7;
        // Receives true exactly when switching to a type-7 track.
        fragment.setControlsEnabled(adImagePlaying);

        // Both skip buttons are disabled during a switch and the play button shows a spinning
        // loading icon.
        fragment.prevTrackButton.setEnabled(false);
        fragment.nextTrackButton.setEnabled(false);

        fragment.playPauseButton.setImageResource(R.drawable.ic_track_loading);
        Animation animation = AnimationUtils.loadAnimation(fragment.playerActivity, R.anim.rotate);
        if (animation != null) {
            fragment.playPauseButton.startAnimation(animation);
        }
        AppLogger.logAll(new String[]{"needgetAdAudioPlayTimes", "" + AdInfo.getAdAudioPlayTimes()});
        // The ad view is hidden when no ad-audio plays remain, or when the target is not type 7
        // and playback is not delayed; && binds before ||.
        if (AdInfo.getAdAudioPlayTimes() == 0
                || (to == null || to.getAlbumType() != 7) && !PlayerService.isDelayedPlay()) {
            fragment.ivAdPlay.setVisibility(View.GONE);
            // A new ad is requested only when the target differs from the fragment's current track
            // and AdInfo says an image is needed.
            if ((null == fragment.currentTrack || (!fragment.currentTrack.equals(to)))
                    && AdInfo.isNeedAdImage()) {
                fragment.loadExtraAd();
            }
        }
    }

    @Override
    public final void onAlbumSwitch(Track track, Album album) {
        fragment.updateTrackInfo(track);
        fragment.updateTrackTime(track, 0);
        fragment.refreshAlbumInfo();
        // Two seconds after an album switch, the load-failed check runs against the fragment's
        // state.
        fragment.playPauseButton.postDelayed(new PlayFragmentLoadFailedRunnable(this), 2000);
    }
}
