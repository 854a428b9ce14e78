/*
 * Track-selection listener that holds a PlayNewsActivity and declares no methods.
 */
package com.solvoza.jiangtan.module.Play;

final class PlayNewsListener implements TrackListPopup.TrackSelectionListener {
    final PlayNewsActivity activity;

    PlayNewsListener(PlayNewsActivity playNewsActivity) {
        this.activity = playNewsActivity;
    }
}
