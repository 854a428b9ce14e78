/*
 * Click handler that finishes its PlayNewsActivity on every click.
 */
package com.solvoza.jiangtan.module.Play;

import android.view.View;

final class PlayNewsCloseClickListener implements View.OnClickListener {
    final PlayNewsActivity activity;

    PlayNewsCloseClickListener(PlayNewsActivity playNewsActivity) {
        activity = playNewsActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
