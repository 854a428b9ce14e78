package com.solvoza.jiangtan.fragment;

import com.solvoza.jiangtan.R;

final class PlayListCollapsedListener extends com.d.a.b_2
{
	final PlayListFragment playListFragment;

	PlayListCollapsedListener(PlayListFragment fragment)
	{
		playListFragment = fragment;
	}

	@Override
	public final void a(com.d.a.a_2 animator)
	{
		super.a(animator);
		// The indicator switches here; the sub container and count text go GONE only in b.
		playListFragment.collapseIndicator.setImageResource(R.drawable.ic_player_page_collapsed_nor);
	}

	@Override
	public final void b(com.d.a.a_2 animator)
	{
		super.b(animator);
		playListFragment.pageSubContainer.setVisibility(8);
		playListFragment.trackCountText.setVisibility(8);
	}
}
