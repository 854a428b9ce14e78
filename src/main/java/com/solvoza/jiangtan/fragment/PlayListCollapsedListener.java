/*
 * Listens to the collapse animation of the play list's page panel. PlayListExpandedListener
 * reverses each image and visibility change made here.
 */
package com.solvoza.jiangtan.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.solvoza.jiangtan.R;

final class PlayListCollapsedListener extends AnimatorListenerAdapter
{
	final PlayListFragment playListFragment;

	PlayListCollapsedListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		super.onAnimationStart(animator);
		// The indicator switches here; the sub container and count text go GONE only in onAnimationEnd.
		playListFragment.collapseIndicator.setImageResource(R.drawable.ic_player_page_collapsed_nor);
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		super.onAnimationEnd(animator);
		// GONE rather than INVISIBLE, so both views stop taking layout space once collapsed.
		playListFragment.pageSubContainer.setVisibility(View.GONE);
		playListFragment.trackCountText.setVisibility(View.GONE);
	}
}
