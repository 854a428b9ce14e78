/*
 * Listens to the slide-in of the play list's page container. At the start it raises the animating
 * flag and shows the container so it is drawn while moving; at the end it clears the flag and
 * applies the blurred background.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SlideInAnimatorListener extends AnimatorListenerAdapter
{
	final PlayListSlideAnimator slideAnimator;

	SlideInAnimatorListener(PlayListSlideAnimator animator)
	{
		slideAnimator = animator;
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		slideAnimator.animating = true;
		slideAnimator.playListFragment.pageContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		slideAnimator.animating = false;
		slideAnimator.playListFragment.applyBlurredBackground();
	}
}
