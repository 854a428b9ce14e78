/*
 * Listens to the expand animation of the play list's page panel. It restores the views that
 * PlayListCollapsedListener hides and switches to the matching expanded indicator image.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.solvoza.jiangtan.R;

final class PlayListExpandedListener extends AnimatorListenerAdapter
{
	final PlayListFragment playListFragment;

	PlayListExpandedListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		// The container is made VISIBLE at the start rather than the end, because a GONE view
		// would not be drawn while the animation runs.
		super.onAnimationStart(animator);
		// The sub container shows and the indicator switches here; the count text returns only in
		// onAnimationEnd.
		playListFragment.pageSubContainer.setVisibility(View.VISIBLE);
		playListFragment.collapseIndicator.setImageResource(R.drawable.ic_player_page_expanded_nor);
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		super.onAnimationEnd(animator);
		playListFragment.trackCountText.setVisibility(View.VISIBLE);
	}
}
