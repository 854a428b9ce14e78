/*
 * Click handler that closes the player control's exit-time popup by calling the fragment's
 * dismissExitTimePopup, and does nothing else.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class ExitTimePopupDismissListener implements View.OnClickListener {

    final PlayerControlFragment fragment;

    ExitTimePopupDismissListener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View source) {
        fragment.dismissExitTimePopup();
    }
}
