/*
 * Runs when the popup's slide-out animation ends. It hides the whole container and sets the
 * complaint and exit-time panels back to GONE.
 */
package com.solvoza.jiangtan.modules.player;

import android.view.View;
import android.view.animation.Animation;

final class PopupHideAnimationListener implements Animation.AnimationListener {
    final MoreActionPopup popup;

    PopupHideAnimationListener(MoreActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // moreSelectView is left unchanged here; show() makes it visible again and starts the
        // popup from it.
        popup.container.setVisibility(View.GONE);
        popup.complaintView.setVisibility(View.GONE);
        popup.exitTimeView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
