/*
 * Small edge indicator that slides in and out and flips an arrow to show the pull state. The
 * constructor picks top or bottom slide animations and background by mode. It registers this view
 * as the listener on both slides, so onAnimationStart and onAnimationEnd switch visibility, and
 * isVisible reads the running slide to answer mid-animation. releaseToRefresh and pullToRefresh
 * run the two arrow rotations, and show clears any arrow rotation before sliding in.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;

@SuppressLint("ViewConstructor")
public final class IndicatorLayout extends FrameLayout implements Animation.AnimationListener {

	private Animation inAnim;
	private Animation outAnim;
	private ImageView arrowImageView;
	
	private final Animation rotateAnimation;
	private final Animation resetRotateAnimation;

	public IndicatorLayout(Context context, final PullToRefreshBase.Mode mode) {
		super(context);

		arrowImageView = new ImageView(context);
		Drawable arrowD = getResources().getDrawable(R.drawable.indicator_arrow);
		arrowImageView.setImageDrawable(arrowD);
		
		int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
		arrowImageView.setPadding(padding, padding, padding, padding);
		addView(arrowImageView);
		
		int inAnimResId, outAnimResId;
		// Every mode except PULL_FROM_END takes the top-edge default branch.
		switch (mode) {
			default:
				inAnimResId = R.anim.slide_in_from_top;
				outAnimResId = R.anim.slide_out_to_top;
				setBackgroundResource(R.drawable.indicator_bg_top);
				break;
			case PULL_FROM_END:
				inAnimResId = R.anim.fragment_slide_in_from_bottom;
				outAnimResId = R.anim.slide_out_to_bottom;
				setBackgroundResource(R.drawable.indicator_bg_bottom);
				
				// Rotate Arrow so it's pointing in the correct direction
				arrowImageView.setScaleType(ImageView.ScaleType.MATRIX);
				Matrix matrix = new Matrix();
				// Rotating 180 degrees about the drawable's centre turns the arrow upside down; a
				// 48-px drawable uses pivot (24, 24).
				matrix.setRotate(180, arrowD.getIntrinsicWidth() / 2f, arrowD.getIntrinsicHeight() / 2f);
				arrowImageView.setImageMatrix(matrix);
				break;
		}
		inAnim = AnimationUtils.loadAnimation(context, inAnimResId);
		inAnim.setAnimationListener(this);
		
		outAnim = AnimationUtils.loadAnimation(context, outAnimResId);
		outAnim.setAnimationListener(this);
		
		// Now create the Animations for rotating the arrow
		LinearInterpolator interpolator = new LinearInterpolator();
		// The arrow turns to -180 degrees in 150 ms, and fillAfter keeps it there after the
		// animation ends; resetRotateAnimation runs the reverse, back to 0.
		rotateAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setDuration(150);
		rotateAnimation.setFillAfter(true);
		
		resetRotateAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		resetRotateAnimation.setInterpolator(interpolator);
		resetRotateAnimation.setDuration(150);
		resetRotateAnimation.setFillAfter(true);
	}

	// Whether the indicator is visible or currently sliding in
	public final boolean isVisible() {
		Animation currentAnim = getAnimation();
		if (null != currentAnim) {
			// While a slide is running, only the slide-in counts as visible, so a view still
			// sliding out already reports false.
			return inAnim == currentAnim;
		}

		return getVisibility() == VISIBLE;
	}

	public final void hide() {
		startAnimation(outAnim);
	}

	public final void show() {
		// Clearing the arrow's filled rotation makes it appear upright again each time the
		// indicator slides in.
		arrowImageView.clearAnimation();
		startAnimation(inAnim);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Hiding ends at GONE, while onAnimationStart sets VISIBLE so the view can be seen during
		// either slide.
		if (animation == outAnim) {
			arrowImageView.clearAnimation();
			setVisibility(GONE);
		} else if (animation == inAnim) {
			setVisibility(VISIBLE);
		}
		// Clearing the animation lets isVisible() fall back to plain visibility.
		clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// NOOP
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		setVisibility(VISIBLE);
	}

	public final void releaseToRefresh() {
		arrowImageView.startAnimation(rotateAnimation);
	}

	public final void pullToRefresh() {
		arrowImageView.startAnimation(resetRotateAnimation);
	}

}
