/*
 * Tap handler for the seventh timed-exit row: reports option index 6 to the popup's
 * AutoExitManager, then hides the popup.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class ExitTime7Listener implements View.OnClickListener {
    final MoreActionPopup popup;

    ExitTime7Listener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.autoExitManager.onTimingOptionSelected(popup.activity, 6, "play page");
        popup.hide();
    }
}
