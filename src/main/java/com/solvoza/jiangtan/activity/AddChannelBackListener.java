/*
 * Closes the add-channel screen: clicking the view this listener is attached to finishes the
 * AddChannelActivity it was given.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class AddChannelBackListener implements View.OnClickListener {
    final AddChannelActivity activity;

    AddChannelBackListener(AddChannelActivity addchannelactivity) {
        activity = addchannelactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
