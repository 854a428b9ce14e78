/*
 * Track-selection listener that holds a LivePlayerActivity and declares no methods.
 */
package com.solvoza.jiangtan.module.Play;

final class LivePlayerListener implements TrackListPopup.TrackSelectionListener {
    final LivePlayerActivity activity;

    LivePlayerListener(LivePlayerActivity liveDetailActivity) {
        activity = liveDetailActivity;
    }
}
