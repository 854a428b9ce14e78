package com.solvoza.jiangtan.fragment;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lannorix.lib.api2.image.FormatUtils;
import com.lannorix.lib.api2.model.AdInfo;
import com.lannorix.lib.api2.model.Album;
import com.lannorix.lib.api2.model.Track;
import com.solvoza.jiangtan.LannoRixApplication;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.business.services.PlayerService;
import com.solvoza.jiangtan.common.util.AppLogger;
import com.solvoza.lib.player.TrackListenerAdapter;
import com.solvoza.lib.util.ToastUtil;

/**
 * Player events that drive the play screen. Album type 7 is the type shown in ad mode and reported
 * with the ad-load message.
 */
final class PlayFragmentPlayerListener extends TrackListenerAdapter {
    PlayFragmentPlayerListener(PlayFragment fragment) {
        this.fragment = fragment;
    }

    final PlayFragment fragment;

    @Override
    public final void onTrackStart(Track track) {
        Album currAlbum = LannoRixApplication.getInstance().getCurrentAlbum();
        Track curTrack = LannoRixApplication.getInstance().getCurrentTrack();
        // For type 7 the app's current track and the album title are shown instead of the track
        // that started.
        if (track.getAlbumType() == 7) {
            PlayFragment.bindTrack(fragment, curTrack);
            fragment.titleView.setTitle(currAlbum.getTitle());
        } else {
            PlayFragment.bindTrack(fragment, track);
            fragment.updateTrackTitle();
        }
        Log.d(getClass().getName(), "开始播放!");
        // If playback has not begun yet, the retry count rises and the retry runnable is posted
        // after 300 ms.
        if (fragment.player.isPlaying()) {
            fragment.refreshPlayButton();
        } else {
            ++fragment.retryCount;
            fragment.handler.postDelayed(fragment.retryRunnable, 300);
        }
    }

    @Override
    public final void onTrackStop(Track track) {
        fragment.refreshPlayButton();
    }

    @Override
    public final void onTrackPause(Track track) {
        fragment.refreshPlayButton();
    }

    @Override
    public final void onPositionUpdate(Track track, int seconds) {
        fragment.updateProgress(track, seconds);
        if (track != null) {


            // Falls back to the player's duration when the track's own duration is missing or not
            // positive. A duration of 0 becomes 1 so the division below cannot fail.
            int duration = FormatUtils.parseDurationSeconds(track.getDuration());
            if (duration <= 0) {
                duration = fragment.player.getDuration();
            }
            if (duration == 0) {
                duration = 1;
            }
            // Integer division happens before Float: 45 s of 180 s gives 25.
            int position = Float.valueOf(seconds * 100 / duration).intValue();
            // Type 7 keeps the seek bar at 0. Other types update it only while the user is not
            // dragging.
            if (track.getAlbumType() == 7) {
                fragment.seekBar.setProgress(0);
            } else if (!fragment.userSeeking) {
                fragment.seekBar.setProgress(position);
            }
            // The position is stored on the track object itself.
            track.setHistorySeconds(seconds);
            if (fragment.playerState.shouldShowRemainingTime()) {
                fragment.remainingTimeView.setVisibility(View.VISIBLE);
                fragment.remainingTimeView.setText(FormatUtils.formatMinuteSecond(duration - seconds));
            }
        }
    }

    @Override
    public final void onBufferUpdate(Track track, int percent) {
        fragment.seekBar.setSecondaryProgress(percent);
    }

    @Override
    public final void onTrackFinish(Track track) {
    }

    @Override
    public final void onPlayError(Track track, int reason, int seconds) {
        PlayFragment.hideLoading(fragment);
        if (fragment.activity.getPlayingTrack() != null && fragment.activity.getPlayingTrack().getAlbumType() == 7) {
            ToastUtil.showBottomToast(fragment.activity, fragment.getString(R.string.player_ad_info_load_failed));
        } else {
            ToastUtil.showBottomToast(fragment.activity, fragment.getString(R.string.player_track_info_load_failed));
        }

    }

    @Override
    public final void onBuffering() {
        com.d.c.a_2.a(fragment.prevButton, 0.5F);
        com.d.c.a_2.a(fragment.nextButton, 0.5F);
        fragment.seekBar.setEnabled(false);
        fragment.refreshPlayButton();
    }

    @Override
    public final void onTrackPrepared(Track track) {
        com.d.c.a_2.a(fragment.prevButton, 1.0F);
        com.d.c.a_2.a(fragment.nextButton, 1.0F);
        // Seeking stays disabled for type 7 tracks.
        if (track == null || track.getAlbumType() != 7) {
            fragment.seekBar.setEnabled(true);
        }
        super.onTrackPrepared(track);
    }

    @Override
    public final void onTrackSwitch(Track from, Track to) {
        // A target that is not type 7 reloads info only when it differs from the app's current
        // track. A type 7 or null target rebinds the current track and always reloads.
        if (to != null && to.getAlbumType() != 7) {
            if (!to.equals(LannoRixApplication.getInstance().getCurrentTrack())) {
                fragment.loadTrackInfo();
            }
        } else {
            Track currTrack = LannoRixApplication.getInstance().getCurrentTrack();
            PlayFragment.bindTrack(fragment, currTrack);
            fragment.loadTrackInfo();
        }
        final boolean adImagePlaying = to != null && to.getAlbumType() == 7;
        fragment.setAdMode(adImagePlaying);

        // Prev and next are disabled and the play button spins until later events change them.
        fragment.prevButton.setEnabled(false);
        fragment.nextButton.setEnabled(false);

        fragment.playPauseButton.setImageResource(R.drawable.ic_track_loading);
        Animation animation = AnimationUtils.loadAnimation(fragment.activity, R.anim.rotate);
        if (animation != null) {
            fragment.playPauseButton.startAnimation(animation);
        }
        AppLogger.logAll(new String[]{"needgetAdAudioPlayTimes", "" + AdInfo.getAdAudioPlayTimes()});
        // && binds tighter than ||, so the ad image is hidden when no ad audio plays remain, or
        // when the target is not type 7 and play is not delayed.
        if (AdInfo.getAdAudioPlayTimes() == 0
                || (to == null || to.getAlbumType() != 7) && !PlayerService.isDelayedPlay()) {
            fragment.adImage.setVisibility(View.GONE);
            // A new ad image loads only when the target differs from the last ad track and an ad
            // image is needed.
            if ((null == fragment.lastAdTrack || (!fragment.lastAdTrack.equals(to)))
                    && AdInfo.isNeedAdImage()) {
                PlayFragment.loadAdImage(fragment);
            }
        }
    }

    @Override
    public final void onAlbumSwitch(Track track, Album album) {
        PlayFragment.bindTrack(fragment, track);
        fragment.updateProgress(track, 0);
        fragment.updateTrackTitle();
        // After 2 s this hides loading and shows the load-failed toast, unless the fragment has by
        // then lost its activity or been detached.
        fragment.playPauseButton.postDelayed(new PlayFragmentLoadFailedRunnable(this), 2000);
    }
}
