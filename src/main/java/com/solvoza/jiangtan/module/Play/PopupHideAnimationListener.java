/*
 * Finishes hiding the track list popup. The root view is set to GONE only when the slide-out
 * animation ends, so the list stays visible while it animates.
 */
package com.solvoza.jiangtan.module.Play;

import android.view.View;
import android.view.animation.Animation;

final class PopupHideAnimationListener implements Animation.AnimationListener {
    final TrackListPopup popup;

    PopupHideAnimationListener(TrackListPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        popup.rootView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
