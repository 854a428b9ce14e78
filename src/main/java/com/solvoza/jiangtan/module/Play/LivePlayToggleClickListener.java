/*
 * Click handler that shows the activity's track list panel; the panel must exist before the first
 * click.
 */
package com.solvoza.jiangtan.module.Play;

import android.view.View;

final class LivePlayToggleClickListener implements View.OnClickListener {
    final LivePlayerActivity activity;

    LivePlayToggleClickListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.trackListPanel.show();
    }
}
