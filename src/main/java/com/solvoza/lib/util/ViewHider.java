/*
 * Animation listener that hides a view when its animation ends. It uses INVISIBLE, not GONE, so
 * the layout does not shift at the end.
 */
package com.solvoza.lib.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class ViewHider extends AnimatorListenerAdapter {
    final View view;
    final int visibility;

    ViewHider(View view) {
        this.view = view;
        // Hidden but still taking layout space.
        this.visibility = View.INVISIBLE;
    }

    /**
     * In this animation library, a cancelled animation also ends with this call, so the view is
     * hidden either way.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setVisibility(this.visibility);
    }
}
