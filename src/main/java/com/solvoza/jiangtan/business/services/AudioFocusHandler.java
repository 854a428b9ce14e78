/*
 * Pauses and resumes the service's player as audio focus changes, using service.restoring to
 * remember whether a pause came from a temporary loss.
 */
package com.solvoza.jiangtan.business.services;

import android.media.AudioManager;

/**
 * Handles the AudioManager focus changes.
 */
final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    final PlayerService service;

    AudioFocusHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Both transient losses, whether or not ducking is allowed, pause a playing player and
            // mark it to be resumed when focus returns.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (this.service.player != null && this.service.player.isPlaying()) {
                    this.service.player.pause();
                    this.service.restoring = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (this.service.player != null && this.service.player.isPlaying()) {
                    this.service.player.pause();
                    this.service.restoring = true;
                }
                break;
            // A permanent loss pauses without setting restoring, so a later gain does not restart
            // playback.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (this.service.player != null && this.service.player.isPlaying()) {
                    this.service.player.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (this.service.player != null && this.service.restoring) {
                    this.service.player.play();
                }
                // Cleared on every gain, even when there is no player, so one pause is resumed at
                // most once.
                this.service.restoring = false;
                break;
        }

    }
}
