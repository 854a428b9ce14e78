/*
 * Animator update handler that feeds each animated progress value of a SmoothSeekBar to
 * setProgressWithoutAnimation and sets callbackAllowed only on the frame that reaches the target.
 */
package com.solvoza.jiangtan.common.widget;

import com.nineoldandroids.animation.ValueAnimator;

final class SmoothSeekBarListener implements ValueAnimator.AnimatorUpdateListener {
	
	final SmoothSeekBar seekBar;
	final int position;
	
	SmoothSeekBarListener(SmoothSeekBar seekBar, int position) {
		this.seekBar = seekBar;
		this.position = position;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		// The animator must produce Integer values, or this cast throws.
		final int animatedValue = (Integer) animator.getAnimatedValue();
		
		// Animating from 0 to 50, frames at 10 or 30 set the flag false and only the frame at 50
		// sets it true.
		if(animatedValue == position) {
			seekBar.callbackAllowed = true;
		} else {
			seekBar.callbackAllowed = false;
		}
		SmoothSeekBar.setProgressWithoutAnimation(seekBar, animatedValue);
	}
}
