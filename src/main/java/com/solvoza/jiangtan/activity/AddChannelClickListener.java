/*
 * Click listener that, on any tap, hands control to its activity's finishWithResult, so that
 * method decides what result is returned.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class AddChannelClickListener implements View.OnClickListener {
    final AddChannelActivity activity;

    AddChannelClickListener(AddChannelActivity addChannelActivity) {
        activity = addChannelActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithResult();
    }
}
