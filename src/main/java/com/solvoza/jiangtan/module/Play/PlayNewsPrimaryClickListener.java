/*
 * Click handler that opens the activity's track list popup, which must be created before the first
 * click.
 */
package com.solvoza.jiangtan.module.Play;

import android.view.View;

final class PlayNewsPrimaryClickListener implements View.OnClickListener {
    final PlayNewsActivity activity;

    PlayNewsPrimaryClickListener(PlayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.trackListPopup.show();
    }
}
