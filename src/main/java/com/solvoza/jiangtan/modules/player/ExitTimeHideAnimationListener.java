/*
 * Sets the popup's action list to GONE when an animation ends. MoreExitTimeOpenListener attaches
 * it to the list's slide-out, so the exit-time panel is left in the list's place.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;
import android.view.animation.Animation;

final class ExitTimeHideAnimationListener implements Animation.AnimationListener {
    final MoreActionPopup popup;

    ExitTimeHideAnimationListener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        popup.moreSelectView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
