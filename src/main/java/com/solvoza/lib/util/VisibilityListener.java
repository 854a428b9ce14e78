package com.solvoza.lib.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Listener that makes the view VISIBLE when its animation starts.
 */
final class VisibilityListener extends AnimatorListenerAdapter {
	
	final View view;

	VisibilityListener(View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		view.setVisibility(View.VISIBLE);
	}
}
