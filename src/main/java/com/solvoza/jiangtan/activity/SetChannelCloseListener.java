/*
 * Finishes SetChannelActivity on click, which closes the channel setup screen.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;

final class SetChannelCloseListener implements View.OnClickListener {
    final SetChannelActivity activity;

    SetChannelCloseListener(SetChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
