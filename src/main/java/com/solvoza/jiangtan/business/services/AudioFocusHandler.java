package com.solvoza.jiangtan.business.services;

import android.media.AudioManager;

/**
 * Handles the AudioManager focus codes: -3 transient loss with ducking allowed, -2 transient loss,
 * -1 loss, 1 gain.
 */
final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    final PlayerService service;

    AudioFocusHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Transient losses pause and set restoring, so regaining focus resumes playback.
            case -3:
                if (this.service.player != null && this.service.player.isPlaying()) {
                    this.service.player.pause();
                    this.service.restoring = true;
                }
                break;
            case -2:
                if (this.service.player != null && this.service.player.isPlaying()) {
                    this.service.player.pause();
                    this.service.restoring = true;
                }
                break;
            // A permanent loss pauses without setting restoring, so a later gain does not resume.
            case -1:
                if (this.service.player != null && this.service.player.isPlaying()) {
                    this.service.player.pause();
                }
                break;
            // Resumes only if a transient loss paused playback, and clears the flag either way.
            case 1:
                if (this.service.player != null && this.service.restoring) {
                    this.service.player.play();
                }
                this.service.restoring = false;
                break;
        }

    }
}
