package com.handmark.pulltorefresh.library.a;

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

/**
 * Arrow indicator that slides in and out of view, and flips its arrow 180 degrees and back on
 * request.
 */
@SuppressLint("ViewConstructor")
public final class c_2 extends FrameLayout implements Animation.AnimationListener {

	private Animation c;
	private Animation d;
	private ImageView e;
	
	private final Animation a;
	private final Animation b;

	public c_2(Context context, final PullToRefreshBase.Mode mode) {
		super(context);

		e = new ImageView(context);
		Drawable arrowD = getResources().getDrawable(R.drawable.indicator_arrow);
		e.setImageDrawable(arrowD);
		
		int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
		e.setPadding(padding, padding, padding, padding);
		addView(e);
		
		int inAnimResId, outAnimResId;
		// Every mode except PULL_FROM_END takes the top styling.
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
				e.setScaleType(ImageView.ScaleType.MATRIX);
				Matrix matrix = new Matrix();
				// The MATRIX scale type is what makes the image matrix apply. The pivot is the
				// drawable's centre, so a 40x40 arrow turns about (20, 20).
				matrix.setRotate(180, arrowD.getIntrinsicWidth() / 2f, arrowD.getIntrinsicHeight() / 2f);
				e.setImageMatrix(matrix);
				break;
		}
		c = AnimationUtils.loadAnimation(context, inAnimResId);
		c.setAnimationListener(this);
		
		d = AnimationUtils.loadAnimation(context, outAnimResId);
		d.setAnimationListener(this);
		
		// Now create the Animations for rotating the arrow
		LinearInterpolator interpolator = new LinearInterpolator();
		// A 150 ms turn to -180 degrees; fill-after keeps the arrow flipped once it ends. The
		// second animation turns it back to 0.
		a = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		a.setInterpolator(interpolator);
		a.setDuration(150);
		a.setFillAfter(true);
		
		b = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		b.setInterpolator(interpolator);
		b.setDuration(150);
		b.setFillAfter(true);
	}

	// Whether the indicator is visible or currently sliding in
	public final boolean isVisible() {
		Animation currentAnim = getAnimation();
		if (null != currentAnim) {
			// While an animation runs, only a slide-in counts as visible, so this is false during
			// a slide-out.
			return c == currentAnim;
		}

		return getVisibility() == VISIBLE;
	}

	public final void hide() {
		startAnimation(d);
	}

	public final void show() {
		// Drops any leftover flip so the arrow slides in upright.
		e.clearAnimation();
		startAnimation(c);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (animation == d) {
			// After sliding out, the flip is reset and the view is GONE.
			e.clearAnimation();
			setVisibility(GONE);
		} else if (animation == c) {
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
		// Made visible at the start of both animations so that a slide-out can be seen too.
		setVisibility(VISIBLE);
	}

	public final void releaseToRefresh() {
		e.startAnimation(a);
	}

	public final void pullToRefresh() {
		e.startAnimation(b);
	}

}
