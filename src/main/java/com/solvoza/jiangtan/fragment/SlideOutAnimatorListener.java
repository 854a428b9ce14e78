package com.solvoza.jiangtan.fragment;

final class SlideOutAnimatorListener extends com.d.a.b_2
{
	final PlayListSlideAnimator slideAnimator;

	SlideOutAnimatorListener(PlayListSlideAnimator animator)
	{
		slideAnimator = animator;
	}

	@Override
	public final void a(com.d.a.a_2 animator)
	{
		slideAnimator.animating = true;
	}

	@Override
	public final void b(com.d.a.a_2 animator)
	{
		// 8 is GONE; the flag clears after hiding so the next scroll can animate.
		slideAnimator.playListFragment.pageContainer.setVisibility(8);
		slideAnimator.animating = false;
	}
}
