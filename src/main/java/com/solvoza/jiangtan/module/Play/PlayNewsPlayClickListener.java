/*
 * Click handler that asks the bound player binder to play; before the service connection sets
 * playerBinder, a click does nothing.
 */
package com.solvoza.jiangtan.module.Play;

import android.view.View;

final class PlayNewsPlayClickListener implements View.OnClickListener {
    final PlayNewsActivity activity;

    PlayNewsPlayClickListener(PlayNewsActivity playNewsActivity) {
        activity = playNewsActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.playerBinder != null) {
            activity.playerBinder.play();
        }
    }
}
