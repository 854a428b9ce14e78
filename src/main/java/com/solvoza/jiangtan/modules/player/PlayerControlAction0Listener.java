/*
 * Click handler that calls PlayerControlFragment.selectExitTime with its fragment and the fixed
 * value 0.
 */
package com.solvoza.jiangtan.modules.player;

final class PlayerControlAction0Listener
        implements android.view.View.OnClickListener {

    final PlayerControlFragment fragment;

    PlayerControlAction0Listener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View source) {
        PlayerControlFragment.selectExitTime(fragment, 0);
    }
}
