/*
 * Turns media player callbacks into PlayerController2 state and calls to its single listener. Each
 * event sets the controller's state before reporting, so getState already matches when the
 * listener runs. Completion advances the playlist. An error is reported to the listener and then
 * to the error filter, and the filter's answer is returned to the player.
 */
package com.solvoza.jiangtan.business.player;

import com.solvoza.dplayer.MediaItem;
import com.solvoza.dplayer.PlaybackCallback;
import com.solvoza.jiangtan.common.util.DisplayUtil;

final class PlayerCallbackAdapter
        implements PlaybackCallback {
    final PlayerController2 owner;

    PlayerCallbackAdapter(PlayerController2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onPaused() {
        this.owner.state = PlayState.PAUSED;
        if (this.owner.listener != null) {
            this.owner.listener.onStatusChanged(this.owner.state);
            this.owner.listener.onTrackPaused(this.owner.getCurrentTrack());
        }
    }

    @Override
    public final void onCompleted() {
        // With a playlist, index moves one forward and playCurrentTrack loads that track. For
        // example, finishing index 4 of a 5-track list sets index 5; getCurrentTrack then returns
        // null, and playCurrentTrack ends playback.
        if (!DisplayUtil.isListEmpty(this.owner.playlist)) {
            this.owner.index += 1;
            this.owner.state = PlayState.PREPARING;
            if (this.owner.listener != null) {
                this.owner.listener.onStatusChanged(this.owner.state);
            }
            this.owner.playCurrentTrack();
        }
        // Runs after the advance, so getCurrentTrack here returns the track at the new index, or
        // null past the end.
        if (this.owner.listener != null) {
            this.owner.listener.onTrackCompleted(this.owner.getCurrentTrack());
        }
    }

    @Override
    public final void onPlaying() {
        this.owner.state = PlayState.PLAYING;
        if (this.owner.listener != null) {
            this.owner.listener.onStatusChanged(this.owner.state);
            this.owner.listener.onTrackStarted(this.owner.getCurrentTrack());
        }
    }

    @Override
    public final void onPreparing() {
        this.owner.state = PlayState.PREPARING;
        if (this.owner.listener != null) {
            this.owner.listener.onStatusChanged(this.owner.state);
        }
    }

    @Override
    public final void onSeeking() {
    }

    @Override
    public final void onSeekCompleted() {
    }

    @Override
    public final void onProgress(MediaItem item, long position) {
        // Only the item's position is updated; no progress callback reaches the listener from
        // here.
        if (item != null) {
            item.position = position;
        }
    }

    @Override
    public final void onBufferingUpdate(int percent) {
    }

    @Override
    public final boolean onError(int what) {
        // With no filter set, false is returned; otherwise the filter's decision for the error
        // code is returned.
        boolean result = false;
        if (this.owner.listener != null) {
            this.owner.listener.onPlayError(this.owner.getCurrentTrack(), what, 0);
        }
        if (this.owner.filter != null) {
            PlayerErrorFilter errorFilter = this.owner.filter;
            this.owner.getCurrentTrack();
            result = errorFilter.filter(what);
        }
        return result;
    }
}
