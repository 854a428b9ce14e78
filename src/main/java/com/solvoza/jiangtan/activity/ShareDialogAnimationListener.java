/*
 * Completes hiding the share dialog. When the slide-out animation on the bottom content ends, the
 * whole container is set to GONE, so the content stays visible while it animates out.
 */
package com.solvoza.jiangtan.activity;

import android.view.View;
import android.view.animation.Animation;

final class ShareDialogAnimationListener implements Animation.AnimationListener {
	final ShareSelectDialog dialog;

	ShareDialogAnimationListener(ShareSelectDialog shareselectdialog) {
        dialog = shareselectdialog;
    }

	@Override
	public final void onAnimationEnd(Animation animation) {
		dialog.container.setVisibility(View.GONE);
    }

	@Override
	public final void onAnimationRepeat(Animation animation) {
    }

	@Override
	public final void onAnimationStart(Animation animation) {
    }
}
