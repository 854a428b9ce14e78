package com.solvoza.lib.util;

import android.view.View;

/**
 * Listener that makes the view VISIBLE when its a callback runs.
 */
final class VisibilityListener extends com.d.a.b_2 {
	
	final View view;

	VisibilityListener(View view) {
		this.view = view;
	}

	@Override
	public final void a(com.d.a.a_2 paramAnimator) {
		view.setVisibility(View.VISIBLE);
	}
}
