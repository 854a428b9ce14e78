/*
 * Tap handler for the fifth timed-exit row: reports option index 4 to the popup's AutoExitManager,
 * then hides the popup.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class ExitTime5Listener implements View.OnClickListener {
    final MoreActionPopup popup;

    ExitTime5Listener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.autoExitManager.onTimingOptionSelected(popup.activity, 4, "play page");
        popup.hide();
    }
}
