/*
 * Click handler for the background view that toggles play and pause; it does nothing while the
 * activity's binder is null.
 */
package com.solvoza.jiangtan.module.Play;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
    final PlayNewsActivity activity;

    PlayPauseClickListener(PlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.playerBinder != null) {
            activity.playerBinder.togglePlayPause();
        }
    }
}
