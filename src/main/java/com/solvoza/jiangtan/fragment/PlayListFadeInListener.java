/*
 * Runs when the horizontal page container starts to fade in. It hides the track count text and
 * makes the container visible so the fade can be seen, and PlayListFadeOutListener hides the
 * container again later.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class PlayListFadeInListener extends AnimatorListenerAdapter
{
	final PlayListFragment playListFragment;

	PlayListFadeInListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		super.onAnimationStart(animator);
		playListFragment.trackCountText.setVisibility(View.GONE);
		playListFragment.horizontalPageContainer.setVisibility(View.VISIBLE);
	}
}
