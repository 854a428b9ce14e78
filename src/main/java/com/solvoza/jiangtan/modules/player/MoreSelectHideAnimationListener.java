/*
 * Sets the popup's action list to GONE when its slide-out animation ends, so the list stops taking
 * space and touches under the exit-time panel.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;
import android.view.animation.Animation;

final class MoreSelectHideAnimationListener implements Animation.AnimationListener {
    final MoreActionPopup popup;

    MoreSelectHideAnimationListener(MoreActionPopup popup) {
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
