/*
 * Animation listener bound to a PlayerControlFragment whose three callbacks do nothing. Attaching
 * it has no effect beyond replacing any listener the animation already had.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.animation.Animation;

final class PlayerControlEmptyAnimationListener implements Animation.AnimationListener {
    final PlayerControlFragment fragment;

    PlayerControlEmptyAnimationListener(PlayerControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
