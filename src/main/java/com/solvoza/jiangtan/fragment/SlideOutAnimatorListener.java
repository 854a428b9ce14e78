/*
 * Listens to the slide-out of the play list's page container. It raises the animating flag at the
 * start, and at the end hides the container as GONE and clears the flag, so the next scroll can
 * start a slide.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class SlideOutAnimatorListener extends AnimatorListenerAdapter
{
	final PlayListSlideAnimator slideAnimator;

	SlideOutAnimatorListener(PlayListSlideAnimator animator)
	{
		slideAnimator = animator;
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		slideAnimator.animating = true;
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		slideAnimator.playListFragment.pageContainer.setVisibility(View.GONE);
		slideAnimator.animating = false;
	}
}
