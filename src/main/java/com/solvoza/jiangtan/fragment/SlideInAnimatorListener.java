package com.solvoza.jiangtan.fragment;

final class SlideInAnimatorListener extends com.d.a.b_2
{
	final PlayListSlideAnimator slideAnimator;

	SlideInAnimatorListener(PlayListSlideAnimator animator)
	{
		slideAnimator = animator;
	}

	@Override
	public final void a(com.d.a.a_2 animator)
	{
		slideAnimator.animating = true;
		// Made visible here, since onScrollUp only animates a bar that isn't visible.
		slideAnimator.playListFragment.pageContainer.setVisibility(0);
	}

	@Override
	public final void b(com.d.a.a_2 animator)
	{
		slideAnimator.animating = false;
		// The flag is cleared before the blurred background is applied.
		slideAnimator.playListFragment.applyBlurredBackground();
	}
}
