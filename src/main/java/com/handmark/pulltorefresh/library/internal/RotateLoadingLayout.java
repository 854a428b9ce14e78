/*
 * Loading header variant that rotates an image matrix as the user pulls. Once refreshing starts,
 * it runs looping scatter-and-fade animations on six dot views while spinning a loading image.
 * onPullImpl chooses between a linear angle formula and a delayed, clamped one, using the flag
 * read from attrs. It writes the angle into imageMatrix around the pivot fields, and the other
 * state callbacks are empty.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solvoza.jiangtan.R;

public final class RotateLoadingLayout extends LoadingLayout {

    /**
     * Reused for every pull; setRotate replaces its contents on each call, so angles never
     * accumulate.
     */
    private final Matrix imageMatrix;

    private final Animation rotateAnimation;
    private final boolean rotateDrawableWhilePulling; 

    private float rotationPivotX; 
    private float rotationPivotY;

    private boolean q = true;

	public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, int headerHeight, TypedArray attrs) {
		super(context, mode, headerHeight, attrs);
		
        // Attribute index 15, default true, picks which angle formula onPullImpl(float) uses.
        rotateDrawableWhilePulling = attrs.getBoolean(15, true); 
        
        imageMatrix = new Matrix();

        // Two full turns every 1200 ms, restarting forever, using ANIMATION_INTERPOLATOR.
        rotateAnimation = new RotateAnimation(0.0f, 720.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	protected final int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}

	// Starts the looping drift/fade animations on the decoration views and spins the last one
	@Override
	public final void startRefreshingAnimation() {
		// RELATIVE_TO_SELF values are multiples of the dot's own size: this dot travels 7 of its
		// widths to the left, with no vertical motion, while fading from opaque to transparent.
		TranslateAnimation transAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -0, Animation.RELATIVE_TO_SELF,
				-7, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0);// 平移动画
		AlphaAnimation aa = new AlphaAnimation(1, 0);// 透明度动画
		transAnimation.setRepeatCount(Animation.INFINITE);
		aa.setRepeatCount(Animation.INFINITE);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(transAnimation);
		set.addAnimation(aa);
		// The duration set on the set applies to both children, so each dot moves and fades over 3
		// s; the shared-interpolator flag gives both the same easing.
		set.setDuration(3000);// 设置动画时间为3秒 当然也可以设置一些其他属性
		dot1.startAnimation(set);

		// The other dots follow the same pattern with different targets: this one goes 10 widths
		// right and 1 height up.
		TranslateAnimation transAnimation1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				10, Animation.RELATIVE_TO_SELF, -0, Animation.RELATIVE_TO_SELF,
				-1);// 平移动画
		AlphaAnimation aa1 = new AlphaAnimation(1, 0);// 透明度动画
		transAnimation1.setRepeatCount(Animation.INFINITE);
		aa1.setRepeatCount(Animation.INFINITE);
		AnimationSet set1 = new AnimationSet(true);
		set1.addAnimation(transAnimation1);
		set1.addAnimation(aa1);
		set1.setDuration(3000);// 设置动画时间为3秒 当然也可以设置一些其他属性
		dot2.startAnimation(set1);

		// This dot goes 10 widths left and 10 heights down.
		TranslateAnimation transAnimation2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -0, Animation.RELATIVE_TO_SELF,
				-10, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				10);// 平移动画
		AlphaAnimation aa2 = new AlphaAnimation(1, 0);// 透明度动画
		transAnimation2.setRepeatCount(Animation.INFINITE);
		aa2.setRepeatCount(Animation.INFINITE);
		AnimationSet set2 = new AnimationSet(true);
		set2.addAnimation(transAnimation2);
		set2.addAnimation(aa2);
		set2.setDuration(3000);// 设置动画时间为3秒 当然也可以设置一些其他属性
		dot3.startAnimation(set2);

		// This dot goes 10 widths left and 10 heights up.
		TranslateAnimation transAnimation3 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -0, Animation.RELATIVE_TO_SELF,
				-10, Animation.RELATIVE_TO_SELF, -0, Animation.RELATIVE_TO_SELF,
				-10);// 平移动画
		AlphaAnimation aa3 = new AlphaAnimation(1, 0);// 透明度动画
		transAnimation3.setRepeatCount(Animation.INFINITE);
		aa3.setRepeatCount(Animation.INFINITE);
		AnimationSet set3 = new AnimationSet(true);
		set3.addAnimation(transAnimation3);
		set3.addAnimation(aa3);
		set3.setDuration(3000);// 设置动画时间为3秒 当然也可以设置一些其他属性
		dot4.startAnimation(set3);
		
		// This dot goes 10 widths right and 5 heights up.
		TranslateAnimation transAnimation4 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				10, Animation.RELATIVE_TO_SELF, -0, Animation.RELATIVE_TO_SELF,
				-5);// 平移动画
		AlphaAnimation aa4 = new AlphaAnimation(1, 0);// 透明度动画
		transAnimation4.setRepeatCount(Animation.INFINITE);
		aa4.setRepeatCount(Animation.INFINITE);
		AnimationSet set4 = new AnimationSet(true);
		set4.addAnimation(transAnimation4);
		set4.addAnimation(aa4);
		set4.setDuration(3000);// 设置动画时间为3秒 当然也可以设置一些其他属性
		dot5.startAnimation(set4);
		
		
		// This dot goes 10 widths right and 5 heights down.
		TranslateAnimation transAnimation5 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				10, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				5);// 平移动画
		AlphaAnimation aa5 = new AlphaAnimation(1, 0);// 透明度动画
		transAnimation5.setRepeatCount(Animation.INFINITE);
		aa5.setRepeatCount(Animation.INFINITE);
		AnimationSet set5 = new AnimationSet(true);
		set5.addAnimation(transAnimation5);
		set5.addAnimation(aa5);
		set5.setDuration(3000);// 设置动画时间为3秒 当然也可以设置一些其他属性
		dot6.startAnimation(set5);
		
		RotateAnimation rotation = new RotateAnimation(0, 360, 
				Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
                ); 
		rotation.setDuration(2000);
		// The later setRepeatCount(INFINITE) call overrides this 100, so the spin repeats without
		// end.
		rotation.setRepeatCount(100);//设置重复次数
		// Linear timing gives a steady 180 degrees per second, one full turn every 2000 ms.
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setRepeatCount(Animation.INFINITE);
		loadingImage.startAnimation(rotation);
	}

	/**
	 * This is empty, as are refreshingImpl, releaseToRefreshImpl and resetImpl, so the work here
	 * happens only in onPullImpl and startRefreshingAnimation.
	 */
	@Override
	protected final void pullToRefreshImpl() {
	}
	
	@Override
	protected final void onPullImpl(float scaleOfLayout) {
		float angle;
		if (rotateDrawableWhilePulling) {
			// The angle grows linearly: a scale of 0.5 gives 45 degrees.
			angle = scaleOfLayout * 90f;
		} else {
			// This formula holds at 0 until half a pull, then climbs to 180. A scale of 0.25 gives
			// -90, clamped to 0; 0.75 gives 90; 1.0 gives 180; anything above 1 stays at 180.
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}
		
        imageMatrix.setRotate(angle, rotationPivotX, rotationPivotY);
	}

	@Override
	protected final void refreshingImpl() {
	}

	@Override
	protected final void releaseToRefreshImpl() {
	}

	@Override
	protected final void resetImpl() {
	}

}
