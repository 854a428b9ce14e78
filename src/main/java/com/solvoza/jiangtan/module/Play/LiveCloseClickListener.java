/*
 * Click handler that closes its LivePlayerActivity by calling finish() on every click.
 */
package com.solvoza.jiangtan.module.Play;

import android.view.View;

final class LiveCloseClickListener implements View.OnClickListener {
    final LivePlayerActivity activity;

    LiveCloseClickListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
