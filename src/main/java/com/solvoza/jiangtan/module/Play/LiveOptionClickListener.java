package com.solvoza.jiangtan.module.Play;

import android.view.View;

/**
 * Click handler that shows the activity's options.
 */
final class LiveOptionClickListener implements View.OnClickListener {

    final LivePlayerActivity activity;

    LiveOptionClickListener(LivePlayerActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public final void onClick(View v) {
        LivePlayerActivity.showOptions(this.activity);
    }
}
