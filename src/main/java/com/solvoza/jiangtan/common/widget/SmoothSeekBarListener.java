package com.solvoza.jiangtan.common.widget;

final class SmoothSeekBarListener implements com.d.a.ac.b_2 {
	
	final SmoothSeekBar seekBar;
	final int position;
	
	SmoothSeekBarListener(SmoothSeekBar seekBar, int position) {
		this.seekBar = seekBar;
		this.position = position;
	}
	
	@Override
	public final void a(com.d.a.ac animator) {
		final int animatedValue = (Integer) animator.g();
		
		// Callbacks are allowed only on the frame whose animated value equals the target position;
		// every earlier frame blocks them.
		if(animatedValue == position) {
			seekBar.callbackAllowed = true;
		} else {
			seekBar.callbackAllowed = false;
		}
		SmoothSeekBar.setProgressWithoutAnimation(seekBar, animatedValue);
	}
}
