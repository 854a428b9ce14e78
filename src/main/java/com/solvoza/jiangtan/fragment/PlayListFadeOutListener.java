/*
 * Hides the horizontal page container only when its fade-out ends, so the fade stays visible while
 * it runs. GONE then frees the container's layout space.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class PlayListFadeOutListener extends AnimatorListenerAdapter
{
	final PlayListFragment playListFragment;

	PlayListFadeOutListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		super.onAnimationEnd(animator);
		playListFragment.horizontalPageContainer.setVisibility(View.GONE);
	}
}
