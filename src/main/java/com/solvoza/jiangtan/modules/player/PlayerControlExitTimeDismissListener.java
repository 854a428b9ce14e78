/*
 * Click handler that asks its PlayerControlFragment to dismiss the exit-time popup. The clicked
 * View is ignored.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;

final class PlayerControlExitTimeDismissListener implements View.OnClickListener {
    final PlayerControlFragment fragment;

    PlayerControlExitTimeDismissListener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismissExitTimePopup();
    }
}
